/*
 * Binds NavigatorFragment's map field to the MapView with id map, after the base binding has run,
 * and on unbind clears it before the base unbind.
 */
package ru.cytanex.android.google.ui.fragments;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.AbstractNavigatorFragment_ViewBinding;

public class NavigatorFragment_ViewBinding extends AbstractNavigatorFragment_ViewBinding {
  private NavigatorFragment target;

  public NavigatorFragment_ViewBinding(NavigatorFragment target, View source) {
    super(target, source);

    this.target = target;

    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
  }

  @Override
  public void unbind() {
    NavigatorFragment target = this.target;
    // target is set to null on the first unbind, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.map = null;

    super.unbind();
  }
}
