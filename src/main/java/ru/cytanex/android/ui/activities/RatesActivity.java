/*
 * Hosts the rates screen. It reads the rate type, agency, branch and customer flag from the start
 * intent and places a RatesFragment in the container on first creation. When that fragment asks
 * for the converter, it pushes a RatesCalcFragment onto the back stack. A back-stack listener,
 * added in onCreate and removed in onDestroy, lets the RatesFragment redraw the toolbar once the
 * stack is empty again, which happens after the converter is popped.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashSet;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.RatesCalcFragment;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.api.model.Rate;

public class RatesActivity extends BaseActivity implements RatesFragment.Callbacks {

  private static final String EXTRA_TYPE = "EXTRA_TYPE";
  private static final String EXTRA_AGENCY = "EXTRA_AGENCY";
  private static final String EXTRA_BRANCH = "EXTRA_BRANCH";
  private static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";

  private FragmentManager mFragmentManager;
  private FragmentManager.OnBackStackChangedListener mBackStackListener;

  public static Intent getStartIntent(Context context, String type, String agency, String branch, boolean customer) {
    Intent intent = new Intent(context, RatesActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    intent.putExtra(EXTRA_AGENCY, agency);
    intent.putExtra(EXTRA_BRANCH, branch);
    intent.putExtra(EXTRA_CUSTOMER, customer);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);

    mFragmentManager = getSupportFragmentManager();

    // These defaults apply when there is no intent. Extras missing from an intent also read as
    // null strings and false.
    String agency = null;
    String branch = null;
    String type = null;
    boolean customer = false;

    Intent intent = getIntent();
    if (intent != null) {
      type = intent.getStringExtra(EXTRA_TYPE);
      agency = intent.getStringExtra(EXTRA_AGENCY);
      branch = intent.getStringExtra(EXTRA_BRANCH);
      customer = intent.getBooleanExtra(EXTRA_CUSTOMER, false);
    }

    // Runs only on a fresh start. After recreation the fragment manager restores the existing
    // fragment, and adding another would put a second RatesFragment in the container.
    if (savedInstanceState == null) {
      FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
      fragmentTransaction.add(R.id.container, RatesFragment.newInstance(type, agency, branch, customer));
      fragmentTransaction.commit();
    }

    mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
      @Override
      public void onBackStackChanged() {
        // A count of zero means the converter has been popped, so the topmost fragment in the
        // container is the root one again.
        if (mFragmentManager.getBackStackEntryCount() == 0) {
          Fragment currentFragment = mFragmentManager.findFragmentById(R.id.container);
          if (currentFragment instanceof RatesFragment)
            ((RatesFragment)currentFragment).onUpdateToolbar(getToolbar());
        }
      }
    };
    mFragmentManager.addOnBackStackChangedListener(mBackStackListener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mFragmentManager.removeOnBackStackChangedListener(mBackStackListener);
  }

  @Override
  public void onRatesOpenConverterClick(List<Rate> rates, HashSet<String> rateNames) {
    FragmentTransaction transaction = mFragmentManager.beginTransaction();

    // Using add rather than replace keeps the RatesFragment in the container beneath the
    // converter.
    transaction.add(R.id.container, RatesCalcFragment.newInstance(rates));

    // The back-stack entry makes Back pop the converter, and the pop fires the listener registered
    // in onCreate.
    transaction.addToBackStack(null);
    transaction.commit();
  }
}
