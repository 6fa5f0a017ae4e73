/*
 * Entry point for opening the notification list by message id. It has no layout of its own.
 * onCreate injects the session manager, picks MainActivity when the session state is 1 and the
 * splash screen otherwise, starts that screen with the id and finishes immediately.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.utils.SessionManager;

public class NtfsListStarterActivity extends BaseActivity {

    /** Key for passing message id */
    private static final String EXTRA_MESSAGE_ID =
        "EXTRA_MESSAGE_ID";

    @Inject
    SessionManager sessionManager;

    public static Intent getStartIntent(Context context, long messageId) {
        Intent intent = new Intent(context, NtfsListStarterActivity.class);

        intent.putExtra(EXTRA_MESSAGE_ID, messageId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getPresenterComponent().inject(this);

        // -1 when the extra is missing; it is forwarded unchanged either way.
        long messageId = getIntent().getLongExtra(EXTRA_MESSAGE_ID, -1);
        Intent targetActivityIntent;
        if (sessionManager.getState() == 1) {
            targetActivityIntent = MainActivity.getStartIntent(this, false, false, Long.valueOf(messageId));
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes
            // activities stacked above it.
            targetActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            targetActivityIntent = SplashScreenActivity.getStartIntent(this, messageId);
            // CLEAR_TASK with NEW_TASK wipes the current task so the splash screen starts a fresh
            // one.
            targetActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(targetActivityIntent);
        // Finishing right away keeps this entry point off the back stack.
        finish();
    }

}
