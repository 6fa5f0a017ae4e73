/*
 * Shows the FAQ list in a single container and stacks an answer above it when the list reports a
 * click through FaqFragment.Callbacks. The list is added only on a fresh start, because after a
 * restore the fragment manager brings it back itself. A back-stack listener is registered in
 * onCreate and removed in onDestroy, so it never outlives the activity.
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.faq.FaqFragment;
import ru.cytanex.android.ui.fragments.faq.FaqViewFragment;

/**
 * Hosts the FAQ list. An answer is stacked above it through the back stack.
 */
public class FaqActivity extends BaseActivity implements FaqFragment.Callbacks {
  private FragmentManager.OnBackStackChangedListener mBackStackListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);

    FragmentManager fragmentManager = getSupportFragmentManager();
    // Without this check a restored activity would get a second list on top of the one the
    // fragment manager restores.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.container, FaqFragment.newInstance());
      transaction.commit();
    }

    // When the back stack empties, the list is on top again and rebuilds the toolbar.
    fragmentManager.addOnBackStackChangedListener(mBackStackListener = () -> {
      if (fragmentManager.getBackStackEntryCount() == 0) {
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        if (fragment instanceof FaqFragment) {
          ((FaqFragment) fragment).onUpdateToolbar(getToolbar());
        }
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
  }

  @Override public void onFaqOpenDetailViewClick(Long id) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // add keeps the list in the container under the answer, and addToBackStack lets Back pop only
    // the answer so the list shows again.
    transaction.add(R.id.container, FaqViewFragment.newInstance(id));
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
