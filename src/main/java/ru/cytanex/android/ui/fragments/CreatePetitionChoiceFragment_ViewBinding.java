/*
 * Binds the create_exchange view of CreatePetitionChoiceFragment to onCreatePetitionClick, passing
 * the clicked view along and debouncing repeated taps; unbind detaches the listener.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class CreatePetitionChoiceFragment_ViewBinding implements Unbinder {
  private CreatePetitionChoiceFragment target;

  private View createExchangeView;

  public CreatePetitionChoiceFragment_ViewBinding(final CreatePetitionChoiceFragment target, View source) {
    this.target = target;

    createExchangeView = Utils.findRequiredView(source, R.id.create_exchange, "method 'onCreatePetitionClick'");
    createExchangeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePetitionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreatePetitionChoiceFragment target = this.target;
    // Throws on a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    createExchangeView.setOnClickListener(null);
    createExchangeView = null;
  }
}
