/*
 * Form screen that lets the user change their login, their password or both, with the old password
 * always required. onOkClick reads the four bound edit fields and validates them locally in
 * checkData. Only when that passes does it clear the field errors, show progress and hand the
 * request to the injected presenter. onOperationSuccess and onReceiveError are the two result
 * paths, and both hide progress. On success the new login may be saved to SharedPrefs, and a
 * non-cancelable dialog appears whose OK button notifies the host through Callback.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFEditText;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.model.IsFrontApiError;

public class ChangePasswordFragment extends BaseFragment {

    /**
     * Bound in onCreateView. checkData requires the old password, while the new login and new
     * password are each optional unless passRequired is set.
     */
    @BindView(R.id.edit_new_login) TFEditText mEditNewLogin;
    @BindView(R.id.edit_new_password) TFEditText mEditNewPassword;
    @BindView(R.id.edit_new_password_confirm) TFEditText mEditPasswordConfirm;
    @BindView(R.id.edit_old_password) TFEditText mEditOldPassword;

    @Inject
    public ChangePasswordPresenter _presenter;

    @Inject
    public SharedPrefs _prefs;

    /**
     * Set from the host context in onAttach and read only by the success dialog's OK button.
     */
    private Callback mCallback;

    /**
     * The flag is stored both in the field and in the arguments Bundle. The field serves the
     * instance returned by newInstance, and the Bundle survives the system recreating the
     * fragment, which would otherwise leave the field false.
     */
    private static final String ARG_PASS_REQUIRED = "pass_required";

    private boolean passRequired;

    public static ChangePasswordFragment newInstance(boolean isFirstLogin) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.passRequired = isFirstLogin;
        Bundle args = new Bundle();
        args.putBoolean(ARG_PASS_REQUIRED, isFirstLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs only while _presenter is null, so a reattached fragment keeps its
        // existing presenter.
        if(_presenter == null) App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // Throws ClassCastException when the host does not implement Callback, so every host
        // activity must implement it.
        mCallback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the key is missing, the current field value is kept.
        if(getArguments() != null) passRequired = getArguments().getBoolean(ARG_PASS_REQUIRED, passRequired);
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if(toolbar == null) return;
        toolbar.setTitle(R.string.toolbar_title_change);
        // The host is detected by a substring of its class name, so any activity whose name
        // contains MainActivity gets flags 3 and every other host gets 34.
        if(getActivity().getClass().getName().contains("MainActivity")) toolbar.setVisibilityFlags(3);
        else toolbar.setVisibilityFlags(34);
    }

    @OnClick(R.id.btn_ok)
    public void onOkClick() {
        String newlogin = mEditNewLogin.getText().toString();
        String oldpass = mEditOldPassword.getText().toString();
        String newpass = mEditNewPassword.getText().toString();
        String confpass = mEditPasswordConfirm.getText().toString();

        // Если все проверки прошли - посылаем запрос
        if(checkData(newlogin, oldpass, newpass, confpass)) {
            // Old errors on the password fields are cleared only after the new input has passed
            // validation.
            hideError();
            showProgress();
            _presenter.changePassword(newlogin, newpass, oldpass);
        }
    }

    /**
     * Returns true only when no rule fails. The else-if chain stops at the first failing rule, so
     * at most one error is reported. For example, with passRequired true, an empty new password
     * and an empty old password, only error_first_login is shown.
     */
    private boolean checkData(String newlogin, String oldpass, String newpass, String confpass) {
        List<IsFrontApiError> errors = new ArrayList<>();
        if(passRequired && newpass.isEmpty())
            errors.add(new IsFrontApiError(getString(R.string.error_first_login))); // требуется новый пароль
        else if(newlogin.isEmpty() && newpass.isEmpty())
            errors.add(new IsFrontApiError(getString(R.string.error_empty_fields))); // все поля пустые
        else if(oldpass.isEmpty())
            errors.add(new IsFrontApiError(getString(R.string.error_password_empty))); // не указан старый пароль
        else if(!newpass.isEmpty() && !newpass.equals(confpass)) // не совпадают пароли
            errors.add(new IsFrontApiError(getString(R.string.error_password_confrim_failure)));
        // A login-only change with a non-empty old password passes, because the confirmation check
        // applies only to a non-empty new password.
        if(errors.isEmpty()) return true;
        onReceiveError(errors);
        return false;
    }

    /**
     * Reads the edit fields at call time, not the values sent in onOkClick, so edits made while
     * the request runs change the message and the saved login.
     */
    public void onOperationSuccess() {
        hideProgress();
        int resid;

        boolean isnewlogin = !mEditNewLogin.getText().toString().isEmpty();
        boolean isnewpass = !mEditNewPassword.getText().toString().isEmpty();

        // The new login is written to prefs only when subLogin returns true; the success message
        // reports the change either way.
        boolean loginchd = _prefs.subLogin();

        // Both fields filled gives the combined message and login alone gives msg_login_changed.
        // Any other case, such as a password-only change, gives msg_password_changed.
        if(isnewlogin && isnewpass) {
            if(loginchd) _prefs.putLogin(mEditNewLogin.getText().toString());
            resid = R.string.msg_login_and_password_changed;
        }
        else if(isnewlogin) {
            if(loginchd) _prefs.putLogin(mEditNewLogin.getText().toString());
            resid = R.string.msg_login_changed;
        }
        else resid = R.string.msg_password_changed;

        // This runs before the context check, so the first-auth flag is cleared even when no
        // dialog can be shown.
        _prefs.putFirstSuccessAuth(false);

        Context ctx = getContext();
        if(ctx == null) return;
        // The dialog is not cancelable, so OK is the only way out and the only place
        // onChangeSuccess is called.
        new ExtendedDialogView.MessageDialogBuilder(ctx)
                .setTitle(R.string.title_info)
                .setMessage(getString(resid))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, dialog -> {
                    if(mCallback != null) mCallback.onChangeSuccess();
                })
                .Build()
                .show();
    }

    /**
     * Errors set on the login and old-password fields are left in place.
     */
    private void hideError() {
        mEditNewPassword.setError(null);
        mEditPasswordConfirm.setError(null);
    }

    /**
     * checkData also sends its local validation error through this method.
     */
    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        hideProgress();
        super.onReceiveError(errors);
    }

    /**
     * Hook on the host activity, called after the user confirms the success dialog.
     */
    public interface Callback {
        void onChangeSuccess();
    }
}
