/*
 * Container screen that shows one navigator fragment chosen by an integer type passed in the
 * intent. The fragment is created by mScreenStarter and added once; the fragment manager restores
 * it after recreation. Permission results go to whatever fragment is in the container.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;

public class NavigationActivity extends BaseActivity {
  private static final String EXTRA_TYPE = "EXTRA_TYPE";

  /**
   * type is passed through unchanged to createNavigatorFragment in onCreate.
   */
  public static Intent getStartIntent(Context context, int type) {
    Intent intent = new Intent(context, NavigationActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);

    Intent intent = getIntent();
    // Falls back to type 2 both when there is no intent and when the extra is missing.
    int type = 2;
    if(intent != null)
      type = intent.getIntExtra(EXTRA_TYPE, 2);

    // After recreation the fragment manager restores the existing fragment, so adding another
    // would stack a duplicate in the container.
    if(savedInstanceState != null)
      return;
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment fragment = mScreenStarter.createNavigatorFragment(type);
    transaction.add(R.id.container, fragment);
    transaction.commit();
  }

  /**
   * Forwards only to the fragment currently in the container; with none there, the result is
   * dropped.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
    if(fragment != null)
      fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
