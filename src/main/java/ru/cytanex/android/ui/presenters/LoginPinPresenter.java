/*
 * Logs the user in with a PIN. The stored PIN cipher bundle is decrypted using the PIN and the
 * device's Android ID, and the resulting key goes to the base class's mobile-key login. The other
 * members supply the base login flow with its dependencies and mark this as the PIN variant. Any
 * failure while decrypting or starting the login is reported as one generic login error.
 */
package ru.cytanex.android.ui.presenters;

import android.provider.Settings;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.BaseLoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

public class LoginPinPresenter extends BaseLoginPresenter<LoginPinActivity> {
    private final GcmClient mGcmClient;
    private final IsFrontApi mClient;

    @Inject
    public LoginPinPresenter(IsFrontApi client,
                             JsonApi jsonApi,
                             SharedPrefs prefs,
                             CipherManager manager,
                             DataManager dataManager, GcmClient gcmClient) {
        super(dataManager, manager, prefs, jsonApi);
        mClient = client;
        mGcmClient = gcmClient;
    }

    /**
     * Tells the base login flow that this presenter signs in by PIN.
     */
    @Override
    protected boolean getIsPin() {
        return true;
    }

    /**
     * Вход в нижний слой при помощи PIN
     *
     * @param pin pin
     */
    public void loginPin(String pin) {
        // The base login call is inside the same try, so a wrong PIN and an exception thrown
        // synchronously by loginMobileKey both end in the same error message.
        try {

            CipherBundle pinBundle = mCipherManager.getPin();
            byte[] key = decodeCipher(pinBundle, pin);

            super.loginMobileKey(key);
        } catch (Exception e) {
            log("LoginPinPresenter loginPin except " + e.getMessage());

            BaseLoginActivity view = getView();
            if (view != null) {
                ArrayList<IsFrontApiError> errors = new ArrayList<>();
                // The message is fixed, so the view cannot tell which step failed.
                errors.add(new IsFrontApiError("Ошибка входа"));
                view.onReceiveError(errors);
            }
        }
    }

    @Override
    protected SharedPrefs getSharedPrefs() {
        return mPrefs;
    }

    @Override
    protected IsFrontApi getIsFrontApi() {
        return mClient;
    }

    @Override
    protected GcmClient getGcmClient() {
        return mGcmClient;
    }

    /**
     * Reads the Android ID from secure settings; CryptographyHelper.decode uses it with the PIN
     * and the bundle to produce the key bytes.
     */
    private byte[] decodeCipher(CipherBundle cipher, String pin) throws Exception {
        new CryptographyHelper();
        // Получим данные для сборки ключа
        String androidId = Settings.Secure.getString(
                getAppContext().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        byte[] result = CryptographyHelper.decode(pin, androidId, cipher);
        return result;
    }

    @Override
    protected JsonApi getIsFrontJsonApi() {
        return mJsonApi;
    }
}
