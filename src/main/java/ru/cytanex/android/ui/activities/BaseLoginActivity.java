/*
 * Holds behaviour shared by the login screens. Subclasses supply the presenter, and the dialogs
 * here pass the user's input to its auth and resetMkey calls. A finished login sets RESULT_OK,
 * opens the main screen with the login flags and closes this one.
 */
package ru.cytanex.android.ui.activities;

import android.text.InputType;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.BaseLoginPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.IsFrontApiError;

public abstract class BaseLoginActivity extends BaseActivity {

    protected static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

    protected abstract BaseLoginPresenter getPresenter();

    public void onLoginComplete(boolean isMkeyLogin, boolean saveLogin) {
        // Without the extra the message id is -1.
        Long activateMessageId = getIntent().getLongExtra(EXTRA_MESSAGE_ID, -1);
        // An activity that started this one for a result thus receives RESULT_OK.
        setResult(RESULT_OK, null);
        mScreenStarter.startMainActivity(this, isMkeyLogin, saveLogin, activateMessageId);
        finish();
    }

    public void showCodeRequestDialog(String codePrefix, boolean isMkeyLogin) {
        // A prefix such as AB becomes " #AB" in the hint, and null gives an empty string.
        String codePrefixString = codePrefix == null ? "" : " #"+codePrefix;
        // The dialog cannot be cancelled and accepts up to six digits. In test mode it comes
        // prefilled.
        new ExtendedDialogView.MessageDialogBuilder(getContext())
            .setTitle(R.string.title_approve)
            .setEditInputType(InputType.TYPE_CLASS_NUMBER)
            .setEditText(App.getConfig().TEST_MODE ? "123456" : null)
            .setEditHint(getString(R.string.msg_code_n, codePrefixString))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok), (editText) -> {
                getPresenter().auth(editText, isMkeyLogin);
            })
            .setEditMaxLength(6)
            .Build()
            .show();
    }

    public void showMkeyResetDialog(boolean isMkeyLogin) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
            .setTitle(R.string.title_info)
            .setMessage(getResources().getString(R.string.mkey_reset))
            .setCancelable(false)
            .setPositiveButton(R.string.ok, item -> {
                // The dialog can't be dismissed by back or an outside touch, so OK is the only way
                // out.
                getPresenter().resetMkey(isMkeyLogin);
            })
            .setCanceledOnTouchOutside(false)
            .Build()
            .show();
    }

    public void showMkeyInvalidDialog() {
        String errorMessage = getResources().getString(R.string.mkey_pin_invalid);
        List<IsFrontApiError> errorMessageList = new ArrayList<>();
        // The message is wrapped in a one-item list so that onReceiveError, which shows the first
        // entry, can display it.
        errorMessageList.add(new IsFrontApiError(errorMessage));
        onReceiveError(errorMessageList);
    }
}
