/*
 * Registers a mobile key with the server and, once the server accepts it, stores the key locally,
 * encrypted with the device's Android ID and the user's PIN. The key travels as Base64. Only after
 * a successful response is the encrypted bundle saved, the PIN-auth flag set and the view handed
 * the response. Network failures go to the shared error handler. Local encryption or save failures
 * become a single error shown on the view.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

import rx.android.schedulers.AndroidSchedulers;

public class PinPresenter extends Presenter<PinActivity> {

    private IsFrontApi mClient;
    private SharedPrefs mShared;
    private CipherManager mCipherManager;

    public PinPresenter(IsFrontApi client, SharedPrefs sharedPrefs, CipherManager cipherManager) {
        super();
        mClient = client;
        mShared = sharedPrefs;
        mCipherManager = cipherManager;
    }

    public void registerMkey(final byte[] mKey) {
        String mKeyOnBase64 = Base64.encodeToString(mKey, Base64.DEFAULT);
        // Progress is hidden here only in the success branch with a live view; on failure the
        // shared error handler hides it.
        showProgress();
        addSubscription(
                mClient.addMobileKey(mKeyOnBase64)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> {
                                    PinActivity view = getView();
                                    if (view != null) {
                                        hideProgress();
                                        CipherBundle cipherBundle;
                                        try {
                                            cipherBundle = crypto(mKey, view.getUserPin(), getAppContext());

                                            // The bundle is saved before the flag is set, so if
                                            // saving throws, PIN auth stays off and the catch
                                            // block reports the error instead.
                                            mCipherManager.savePin(cipherBundle);
                                            mShared.putPinAuth(true);

                                            view.onReceiveResult(response);
                                        } catch (Exception e) {
                                            List<IsFrontApiError> createErrors = new ArrayList<>();
                                            createErrors.add(new IsFrontApiError("Ошибка регистрации или шифрации ключа"));
                                            view.onReceiveError(createErrors);
                                        }
                                    }
                                }
                                ,
                                getErrorHandler()
                        )
        );
    }

    private CipherBundle crypto(byte[] mKey, String pin, Context context) throws Exception {
        // Reads the device's ANDROID_ID from secure settings; it, the raw key and the PIN are the
        // inputs encode turns into the saved bundle, and any exception propagates to the caller's
        // catch.
        String deviceId = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        CryptographyHelper cryptographyHelper = new CryptographyHelper();
        return cryptographyHelper.encode(deviceId, mKey, pin);
    }
}
