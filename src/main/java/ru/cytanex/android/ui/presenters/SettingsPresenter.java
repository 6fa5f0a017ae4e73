/*
 * Backs the settings screen: reads login, PIN, fingerprint, session-timeout and signing-method
 * settings from SharedPrefs and SessionManager and pushes them to the fragment through
 * requestFlags, which each setter calls again after changing a value. Session choices come from
 * INACTION_LIST in minutes and are stored as seconds, and sign types come from SIGN_TYPE_LIST,
 * whose array positions match each entry's index. PIN and fingerprint login are kept exclusive, so
 * enabling one clears the other's flag. Enabling fingerprint first registers a key with the server
 * in createFing and only then enrolls it locally in saveFing.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.fragments.SettingsFragment;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

import rx.android.schedulers.AndroidSchedulers;

import spike.i.I;

public class SettingsPresenter extends Presenter<SettingsFragment> {

    private final IsFrontApi mClient;
    private final SharedPrefs mPrefs;
    private final CipherManager mCipherManager;
    private final SessionManager mSessionManager;
    private final FingerprintAuthHelper mFingerHelper;
    private final DataManager mDataManager;
    private final JsonApi jsonApi;

    /**
     * Session timeout choices in minutes; a position picked in the UI indexes this array, and the
     * step between entries equals INACTION, which getCurrentInaction relies on to turn minutes
     * back into a position.
     */
    private final static int[] INACTION_LIST = new int[] {5, 10, 15};
    private static final int INACTION = 5;

    /**
     * Built in the constructor because the display names need a Context; each entry's index equals
     * its array position, so getCurrentSignType's result works as a list position and
     * clickSingType can index by position.
     */
    public final SignType[] SIGN_TYPE_LIST;

    public SettingsPresenter(final IsFrontApi client,
                             final SharedPrefs prefs,
                             final CipherManager cipherManager,
                             final SessionManager sessionManager,
                             final FingerprintAuthHelper fingerHelper,
                             final Context context,
                             final DataManager dataManager,
                             final JsonApi jsonApi
    ) {
        mClient = client;
        mPrefs = prefs;
        mCipherManager = cipherManager;
        mSessionManager = sessionManager;
        mFingerHelper = fingerHelper;
        mDataManager = dataManager;
        this.jsonApi = jsonApi;
        SIGN_TYPE_LIST = new SignType[] {
            new SignType(0, "sms", context.getResources().getString(R.string.settings_dialog_sign_type_sms)),
            new SignType(1, "mobile_sign", context.getResources().getString(R.string.settings_dialog_sign_type_mobile_sign)),
        };
    }

    public void requestFlags() {
        // Demo mode reports substitution, PIN and fingerprint login as off whatever is stored, and
        // the last argument passes !App.isDemo() so the view can tell demo mode apart.
        boolean subAuth = mPrefs.subLogin() && !App.isDemo();
        boolean pinAuth = mPrefs.pinAuth() && !App.isDemo();
        boolean fingAvailable = mFingerHelper.isFingerprintAvailable();
        boolean fingAuth = mPrefs.fingAuth() && !App.isDemo();
        // The stored inaction time is in seconds (clickSession writes minutes times 60), so
        // dividing by 60 gives minutes, for example 900 becomes 15.
        int sessionTime = mSessionManager.getInactionTime() / 60;

        getView().sendFlags(subAuth, false, pinAuth, fingAvailable, fingAuth, sessionTime, !App.isDemo());
    }

    public String[] getInactionList() {
        String[] list = new String[INACTION_LIST.length];
        for (int i = 0; i < INACTION_LIST.length; i++) {
            list[i] = String.valueOf(INACTION_LIST[i]);
        }

        return list;
    }

    public int getCurrentInaction() {
        // For example 600 seconds gives 10 minutes, 10 % 5 is 0, and 10 / 5 - 1 gives position 1,
        // the "10" entry.
        int sessionTime = mSessionManager.getInactionTime() / 60;

        // Index in INACTION_LIST, or -1 when the time is not a multiple of the step
        return sessionTime % INACTION == 0 ? sessionTime / INACTION - 1 : -1;
    }

    public int getCurrentSignType() {
        final String currentSignTypeKey = mPrefs.getSignType();
        // The keys compared are "sms" and "mobile_sign", the same strings saveSignType stores in
        // prefs.
        final SignType signType = I.of(SIGN_TYPE_LIST).first(i -> currentSignTypeKey.equals(i.getKey()));
        return signType.getIndex();
    }

    public String getCurrentSignTypeName() {
        final String currentSignTypeKey = mPrefs.getSignType();
        final SignType signType = I.of(SIGN_TYPE_LIST).first(i -> currentSignTypeKey.equals(i.getKey()));
        return signType.getName();
    }

    public String[] getSignTypesList() {

        final String[] list = new String[SIGN_TYPE_LIST.length];
        for (int i = 0; i < SIGN_TYPE_LIST.length; i++) {
            // Names are the localized strings in SIGN_TYPE_LIST order, so a position chosen from
            // this list can be passed straight to clickSingType.
            list[i] = String.valueOf(SIGN_TYPE_LIST[i].getName());
        }
        return list;
    }

    /**
     * Saves locally and refreshes the view first, so the choice holds even if the server call
     * fails.
     */
    public void saveSignType(final String signType) {
        mPrefs.setSignType(signType);

        requestFlags();

        // The server names the SMS method "sms_otp" while prefs keep "sms" (matched without regard
        // to case); any other key, such as "mobile_sign", goes through unchanged.
        final String jsonRequestSignType = "sms".equalsIgnoreCase(signType) ? "sms_otp" : signType;

        this.jsonApi.setUserDefaultProvider("sign_document", jsonRequestSignType)
            .onErrorReturn(throwable -> null)
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    response -> {
                    },
                    getErrorHandler()
            );
    }

    public boolean isMobileSignActivated() {
        return mPrefs.getMobileSignActivated() && mPrefs.getMobileSignTrusted();
    }

    public void substitutionLogin(boolean state) {
        mPrefs.putSubLogin(state);
        requestFlags();
    }

    /**
     * With active true and PIN login already set, this only re-asserts the flag and turns
     * fingerprint off; otherwise PinActivity is opened to create a PIN. Turning it off goes
     * through a dialog in the view, passing true here and false in clickFing.
     */
    public void clickPin(boolean active) {

        if (active) {
            if (mPrefs.pinAuth()) {
                mPrefs.putPinAuth(true);

                mPrefs.putFingAuth(false);

                requestFlags();
            } else {
                Intent intent = PinActivity.getStartIntent(getView().getContext(), true);

                getView().startActivity(intent);
            }
        } else {
            getView().deleteAuthDialog(true);
        }
    }

    /**
     * Mirrors clickPin: an already enabled fingerprint login is re-asserted with PIN turned off,
     * and a missing one starts server registration through createFing.
     */
    public void clickFing(boolean active) {

        if (active) {
            if (mPrefs.fingAuth()) {
                mPrefs.putFingAuth(true);

                mPrefs.putPinAuth(false);

                requestFlags();
            } else {
                createFing();
            }
        } else {
            getView().deleteAuthDialog(false);
        }

    }

    public void clickSession(int position) {
        // Position must be 0 to 2; for example 2 gives 15 minutes, stored as 900 seconds in both
        // prefs and the session manager.
        int sessionTime = INACTION_LIST[position] * 60;
        mPrefs.putSessionDuration(sessionTime);
        mSessionManager.setInactionTime(sessionTime);
        mSessionManager.poke();
        requestFlags();
    }

    public void clickSingType(int position) {
        // Clearing this flag makes SignLoginPresenter.loginIsfront skip pushing the saved sign
        // type to the server on the next login.
        this.mDataManager.setCanChangeConfirmationMethod(false);
        final String signType = SIGN_TYPE_LIST[position].getKey();
        saveSignType(signType);
    }

    public void deletePinAuth() {

        // The pref is cleared before deletion, so it stays off even when the stored PIN file is
        // missing and only an error is shown.
        mPrefs.putPinAuth(false);
        try {
            mCipherManager.deletePin();
        } catch (FileNotFoundException e) {
            log("deletePinAuth fail");

            ArrayList<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getView().getString(R.string.msg_process_error)));
            getView().onReceiveError(errors);
        }
    }

    public void deleteFingAuth() {
        mPrefs.putFingAuth(false);
        try {
            mCipherManager.deleteFing();
        } catch (FileNotFoundException e) {
            log("deleteFingAuth fail");

            ArrayList<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getView().getString(R.string.msg_process_error)));
            getView().onReceiveError(errors);
        }
    }

    public void createFing() {
        new CryptographyHelper();
        // These PIN bytes are sent to the server as Base64, and the same bytes are later passed to
        // saveFing for local enrollment.
        byte[] pukCode = CryptographyHelper.getPinBytes();
        String base64Pin = Base64.encodeToString(pukCode, Base64.DEFAULT);

        showProgress();

        addSubscription(mClient.addMobileKey(base64Pin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        successResponse -> {
                            SettingsFragment view = getView();
                            // The screen may have been closed while the request ran; then nothing
                            // is done and enrollment is skipped.
                            if (view == null) {
                                return;
                            }

                            hideProgress();

                            try {
                                saveFing(pukCode);
                            } catch (Exception e) {
                                ArrayList<IsFrontApiError> errors = new ArrayList<>();
                                errors.add(new IsFrontApiError("Ошибка регистрации"));
                                view.onReceiveError(errors);
                            }
                        },
                        getErrorHandler()));
    }

    private void saveFing(byte[] puk) {
        // Only onSuccess changes settings, turning fingerprint on and PIN off; onError only logs,
        // so a failed enrollment leaves both flags as they were.
        FingerprintAuthDialog.Callbacks callbacks = new FingerprintAuthDialog.Callbacks() {
            @Override
            public void onSuccess(CipherBundle cipherBundle) {
                log("saveFing onSuccess " + cipherBundle.toString());
                mPrefs.putFingAuth(true);
                mPrefs.putPinAuth(false);
                requestFlags();
            }

            @Override
            public void onError(boolean retry, String message) {
                log("saveFing onError " + message, true);
            }
        };

        // The dialog is built with the application context, not the fragment's.
        FingerprintAuthDialog dialog = new FingerprintAuthDialog(getAppContext(), callbacks);

        dialog.enroll(puk);
    }
}
