/*
 * Hosts ChangePasswordFragment and reports RESULT_CANCELED unless the fragment signals success
 * through its callback, which sets RESULT_OK and closes the screen.
 */
package ru.cytanex.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.ChangePasswordFragment;
import ru.cytanex.android.ui.widgets.Toolbar;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordFragment.Callback {

    /**
     * Создаем intent активити
     */
    public static Intent getStartIntent(Context context) {
        // The intent carries no extras.
        return new Intent(context, ChangePasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set first, so leaving by back or by the toolbar arrow returns RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.activity_change_password);

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Runs only on first creation, so after recreation the restored fragment is kept.
            ft.replace(R.id.container, ChangePasswordFragment.newInstance(true));
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // The toolbar back arrow just finishes, keeping the cancelled result.
        toolbar.setOnBackClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onChangeSuccess() {
        // Replaces the default cancelled result before finish delivers it.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
