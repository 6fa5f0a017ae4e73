/*
 * Lets the user pick one counterparty from a filtered list and hands it back to the calling screen
 * as an activity result. getStartIntent packs the result extra name and three filter flags.
 * onCreate marks the result as cancelled, then showPicker passes the flags to
 * CounterpartiesListFragment. When the fragment calls showCounterparty, a non-null counterparty is
 * returned with RESULT_OK under the name the caller chose. The activity finishes in either case.
 */
package ru.cytanex.android.templates.views.CounterpartyEdit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartiesListFragment;
import ru.cytanex.api.model.Counterparty;

public class CounterpartyPickerActivity extends BaseActivity implements CounterpartiesListFragment.Callbacks {

    /**
     * The string stored under this key becomes the extra name for the returned counterparty, so
     * the caller decides which key to read back.
     */
    private static final String RESULT_NAME = "result_name";
    private static final String FILTER_BUDGETARY = "budgetary";
    private static final String FILTER_EXTERNAL = "external";
    private static final String FILTER_INTERNAL = "internal";

    public static Intent getStartIntent(Context context, String resultName, boolean budgetary, boolean external, boolean internal) {
        Intent intent = new Intent(context, CounterpartyPickerActivity.class);
        intent.putExtra(RESULT_NAME, resultName);
        intent.putExtra(FILTER_BUDGETARY, budgetary);
        intent.putExtra(FILTER_EXTERNAL, external);
        intent.putExtra(FILTER_INTERNAL, internal);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Finishing directly skips the fragment back stack pop, which would otherwise leave the
        // container empty before the activity closed.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        getToolbar().setMenuVisibility(View.GONE);
        getToolbar().setBackVisibility(View.VISIBLE);

        // Set first so that back press, or a null pick, ends the activity with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        showPicker();
    }

    private void showPicker() {
        getToolbar().setVisibilityFlags(1);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each filter falls back to false when its extra is absent from the intent.
        ft.add(R.id.container, CounterpartiesListFragment.newInstance(
        		getIntent().getBooleanExtra(FILTER_BUDGETARY, false),
        		getIntent().getBooleanExtra(FILTER_EXTERNAL, false),
        		getIntent().getBooleanExtra(FILTER_INTERNAL, false)));
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showCounterparty(Counterparty counterparty) {
        // A null counterparty skips setResult, so the cancelled result from onCreate stands.
        if (counterparty != null) {
        	Intent intent = new Intent();
			intent.putExtra(getIntent().getStringExtra(RESULT_NAME), counterparty);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
