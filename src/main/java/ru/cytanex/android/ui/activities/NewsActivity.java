/*
 * News screen that starts with a NewsFragment list and opens a NewsViewFragment on top when the
 * list reports a click. Detail fragments go on the back stack. A back stack listener tells the
 * list to redo the toolbar whenever the stack empties. That listener is registered in onCreate and
 * removed in onDestroy.
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment;

public class NewsActivity extends BaseActivity implements NewsFragment.Callbacks {
  private FragmentManager.OnBackStackChangedListener mBackStackListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment fragment = NewsFragment.newInstance();
    // The transaction is always committed but gets the list fragment only on first creation; after
    // recreation the restored fragment stays and the commit is empty.
    if(savedInstanceState == null) transaction.add(R.id.container, fragment);
    transaction.commit();

    fragmentManager.addOnBackStackChangedListener(mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
      public void onBackStackChanged() {
        // A count of zero means every detail view has been popped, so the list is visible again
        // and reclaims the toolbar.
        if(fragmentManager.getBackStackEntryCount() == 0) {
          Fragment fragment = fragmentManager.findFragmentById(R.id.container);
          if((fragment instanceof NewsFragment)) {
            NewsFragment frag = (NewsFragment)fragment;
            frag.onUpdateToolbar(getToolbar());
          }
        }
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Removing the listener keeps the fragment manager from calling back into a destroyed
    // activity.
    getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
  }

  /** News fragment callback */
  @Override public void onNewsOpenDetailViewClick(Long id, String title) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment fragment = NewsViewFragment.newInstance(id, title);
    // add rather than replace keeps the list underneath; addToBackStack lets back pop the detail
    // view and return to it.
    transaction.add(R.id.container, fragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
