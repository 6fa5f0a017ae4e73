/*
 * Binds PetitionsFragment's layout: the petitionsList text view is stored in the fragment's field
 * and, like the createPetition view, gets a debounced listener that calls the matching fragment
 * handler; unbind clears the field and both listeners.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PetitionsFragment_ViewBinding implements Unbinder {
  private PetitionsFragment target;

  private View view2131296961;

  private View view2131296530;

  public PetitionsFragment_ViewBinding(final PetitionsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.petitionsList, "field 'petitionsList' and method 'onPetitionsListClick'");
    target.petitionsList = Utils.castView(view, R.id.petitionsList, "field 'petitionsList'", TextView.class);
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPetitionsListClick();
      }
    });
    // createPetition is bound only to a method, so it has no fragment field to assign or null.
    view = Utils.findRequiredView(source, R.id.createPetition, "method 'onCreatePetitionClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreatePetitionClick();
      }
    });
  }

  @Override
  public void unbind() {
    PetitionsFragment target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.petitionsList = null;

    // Removing the listeners stops the views from holding the fragment through the captured
    // target.
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
