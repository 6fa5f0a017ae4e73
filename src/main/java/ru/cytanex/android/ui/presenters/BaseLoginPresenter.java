/*
 * Drives login for activities either by a mobile key, unlocked from a PIN or a fingerprint, or by
 * a confirmation token. It then loads the user's menu role and previous login time before telling
 * the view that login is complete. A mobile-key login chains a push-token lookup, session
 * creation, a challenge-response sign-in, an optional default signing-provider update and the
 * customer list, then either asks for an SMS code or finishes. Results are stored in the
 * DataManager and SharedPrefs, and subclasses supply the API clients, the push client and the
 * preferences. Mobile-key failures are counted across attempts; after the limit, or after a
 * changed-data error, the view offers a reset that can clear the stored PIN or fingerprint flag
 * and restart LoginActivity.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.BaseLoginActivity;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiUtils;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.http.IsFrontLoginResponse;
import ru.cytanex.api.model.DeviceParam;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.server.http.requests.LocalizationRequest;
import ru.cytanex.apijson.user.http.responses.UserInfoResponse;
import ru.cytanex.crypto.CipherBundle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * T is the login activity whose dialogs and callbacks the presenter calls.
 */
public abstract class BaseLoginPresenter<T extends BaseLoginActivity> extends Presenter<T> {
    //pin bad tries count
    private static final int MAX_MKEY_TRY = 3;
    /**
     * Number of the current mobile-key attempt, starting at 1. mkeyAuthError advances it and puts
     * it back to 1 when the limit is reached.
     */
    private int mKeyTry = 1;
    /**
     * True for PIN login until loginFingerprint switches it off. resetMkey and the error dialogs
     * use it to decide whether PIN or fingerprint data is affected.
     */
    private boolean isPin = true;
    /**
     * Passed unchanged to onLoginComplete; it is set only through setResetFingerprint.
     */
    boolean resetFp = false;

    final CipherManager mCipherManager;
    private final DataManager mDataManager;
    protected final SharedPrefs mPrefs;
    protected final JsonApi mJsonApi;

    public BaseLoginPresenter(DataManager dataManager, CipherManager cipherManager, SharedPrefs prefs, JsonApi jsonApi) {
        mDataManager = dataManager;
        mCipherManager = cipherManager;
        mPrefs = prefs;
        mJsonApi = jsonApi;
    }

    public void setResetFingerprint(boolean reset) {
        resetFp = reset;
    }

    public boolean isResetFp() {
        return resetFp;
    }

    /**
     * Set once a fingerprint login starts. resetMkey uses it to reopen LoginActivity with
     * fingerprint retry when no data is being cleared.
     */
    private boolean withFp = false;

    /**
     * Opens the fingerprint dialog and passes the unlocked key envelope to loginMobileKey on
     * success. A cancel or a fatal error restarts LoginActivity without clearing stored data,
     * while non-fatal errors are only logged here.
     */
    public void loginFingerprint() {
        isPin = false;
        withFp = true;
        FingerprintAuthDialog.Callbacks callbacks = new FingerprintAuthDialog.Callbacks() {
            @Override
            public void onSuccess(CipherBundle cipherBundle) {
                loginMobileKey(cipherBundle.data);
            }

            @Override
            public void onError(boolean isFatal, String possibleEvilHint) {
                if (isFatal) {
                    resetMkey(false);
                }
                log("saveFing onError " + possibleEvilHint + " isFatal " + isFatal);
            }

            @Override
            public void onCancel() {
                resetMkey(false);
            }
        };
        new FingerprintAuthDialog(getAppContext(), callbacks).login();
    }


    /**
     * Signs in with the mobile-key envelope. Exceptions thrown while building the request end in
     * the catch block below, and errors inside the stream go to mKeyErrorHandler.
     */
    protected void loginMobileKey(byte[] mKeyEnvelope) {
        // Reset to null so the value read after login comes from this session. While the value
        // stays null, the default signing provider is updated.
        mDataManager.setCanChangeConfirmationMethod(null);
        // A key login is never the demo: a flag left from an earlier demo session is cleared.
        App.setIsDemo(false);

        try {
            final SharedPrefs preferences = getSharedPrefs();
            GcmClient gcm = getGcmClient();
            // The token set here is the stored one; it is replaced by the push token before the
            // session request is sent.
            final CreateIsFrontSessionRequest req = new CreateIsFrontSessionRequest.Builder()
                    .setLogin(getSharedPrefs().getLogin())
                    .setAppId(App.getConfig().APPLICATION_ID)
                    .setInstallId(preferences.getInstallId())
                    .setToken(preferences.getAuthToken())
                    .setSignMethod("mkey")
                    .setDeviceParams(getDevParam())
                    .build();
            showProgress();
            Observable<Boolean> authResp =
                    gcm.getToken(true)
                            .concatMap(regId -> {
                                // A missing push token is replaced with a random UUID so the
                                // session request always carries a token. The same value is saved
                                // as the new auth token.
                                if (regId == null) {
                                    regId = UUID.randomUUID().toString();
                                }
                                req.token = regId;
                                preferences.putAuthToken(regId);
                                return loginMKey(req, mKeyEnvelope);
                            })
                            .map(response -> {
                                // The JSON API takes the session id just opened by the IsFront
                                // client, so the later role and login-time calls run in that
                                // session.
                                mJsonApi.setSessionId(getIsFrontApi().getSessionId());
                                return response;
                            })
                            .flatMap(isfrontLoginResponse -> {
                                // The provider update is skipped when changing the confirmation
                                // method is explicitly false or no sign type is stored. A null
                                // flag counts as allowed.
                                Boolean x = mDataManager.canChangeConfirmationMethod();
                                if (x != null && !x) {
                                    return Observable.just(isfrontLoginResponse);
                                }
                                String signType = mPrefs.getSignType();
                                if (TextUtils.isEmpty(signType)) {
                                    return Observable.just(isfrontLoginResponse);
                                }
                                // A stored sign type of "sms" is sent as "sms_otp"; other types
                                // are sent unchanged.
                                if ("sms".equalsIgnoreCase(signType)) {
                                    signType = "sms_otp";
                                }

                                return mJsonApi.setUserDefaultProvider("sign_document", signType)
                                        .onErrorReturn(throwable -> {
                                            return null;
                                        })
                                        .toObservable()
                                        .map(o -> isfrontLoginResponse);

                            })
                            .map(authResponse -> {
                                // Customers are stored only when both the wrapper and its list are
                                // present; current is passed along as it is.
                                if ((authResponse.customers != null) && (authResponse.customers.list != null)) {
                                    mDataManager.setCustomers(authResponse.customers.list, authResponse.customers.current);
                                }

                                return authResponse.authRequired;
                            })
                            .flatMap(x -> {
                                // While a code must still be confirmed, role and last-login
                                // loading are deferred. Otherwise they run in order, role first,
                                // and the authRequired flag passes through unchanged.
                                if (x) {
                                    return Observable.just(x);
                                } else {
                                    return getUserRole()
                                            .map(s -> x);
                                }
                            })
                            .flatMap(x -> {
                                if (x) {
                                    return Observable.just(x);
                                } else {
                                    return getPrevLastLoginTime()
                                            .map(s -> x);
                                }
                            });
            addSubscription(authResp.observeOn(AndroidSchedulers.mainThread()).
                    subscribe(authRequired -> {
                        BaseLoginActivity v = super.getView();
                        if (v != null) {
                            // When authRequired is true, login continues with SMS code
                            // confirmation, asking for SMS permission first if it is missing. When
                            // it is false, login completes.
                            if (authRequired) {
                                if (PermissionUtils.checkSms(v)) {
                                    sendAuthCode();
                                } else {
                                    PermissionUtils.requestSms(v);
                                }
                            } else {
                                hideProgress();
                                App.setIsDemo(false);
                                v.onLoginComplete(false, resetFp);
                            }
                        }
                    }, mKeyErrorHandler));
        } catch (Exception ex) {
            // Any exception thrown before the stream is subscribed, such as while reading
            // preferences or device parameters, is reported as a decoding error.
            getErrorHandler().call(new Exception("Ошибка декодирования"));
        }

    }

    /**
     * Runs the three-step mobile-key sign-in: create a session, send the key hash to get a
     * challenge, then send the challenge signed with the key. Only the "mkey" sign method is
     * accepted; any other method throws before a request is made.
     */
    private Observable<IsFrontLoginResponse> loginMKey(CreateIsFrontSessionRequest req, byte[] mKey) {
        final String signMethod = req.signMethod;
        if (!"mkey".equals(signMethod)) {
            throw new IllegalArgumentException("Метод loginMobileKey работает только с объектами подписи mkey");
        }
        final IsFrontApi api = getIsFrontApi();
        // The server receives the upper-cased SHA-256 string of the envelope, not the key itself.
        final String mKeyHash = IsFrontApiUtils.sha256(mKey).toUpperCase();
        return api.createIsFrontSession(req)
                .concatMap(createResponse -> {
                    // The mobile-sign activated, trusted and suspended flags are saved only when
                    // the response carries a state; otherwise the earlier values stay.
                    if (createResponse.mobileSignState != null) {
                        mPrefs.setMobileSignActivated(createResponse.mobileSignState.activated);
                        mPrefs.setMobileSignTrusted(createResponse.mobileSignState.trusted);
                        mPrefs.setMobileSignSuspended(createResponse.mobileSignState.suspended);
                    }
                    return api.preIsfrontLogin(signMethod, mKeyHash);
                })
                .concatMap(preLoginResp -> {
                    // The client from getIsFrontJsonApi gets the session id before the final login
                    // call.
                    getIsFrontJsonApi().setSessionId(getIsFrontApi().getSessionId());
                    String signature = IsFrontApiUtils.generateMobileKeySignature(preLoginResp.success.challenge, mKey, null);
                    IsFrontLoginRequest loginReq = new IsFrontLoginRequest();
                    loginReq.signature = new IsFrontLoginRequest.SignatureIsFrontLogin(signMethod, signature);
                    return api.isFrontLogin(loginReq);
                });
    }

    /**
     * Completes login with a confirmation token; resetUV selects the phone-confirmation call
     * instead of plain auth. Role and previous login time are then loaded in order before the view
     * is told login is done, and errors go to the shared handler.
     */
    public void auth(final String token, boolean resetUV) {
        Observable<IsFrontLoginResponse> auth =
                (resetUV ? getIsFrontApi().confirmApiPhone(token) : getIsFrontApi().auth(token));
        addSubscription(auth
                .flatMap(isfrontLoginResponse -> getUserRole())
                .flatMap(prevLastLoginTime -> getPrevLastLoginTime())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prevLastLoginTime -> {
                    BaseLoginActivity v = super.getView();
                    if (v != null) {
                        hideProgress();
                        v.onLoginComplete(false, resetFp);
                    }
                }, getErrorHandler()));
    }

    /**
     * Requests an SMS one-time code and shows the code-entry dialog with the code number returned
     * in the response.
     */
    private void sendAuthCode() {
        final String method = "sms_otp";
        addSubscription(getIsFrontApi()
                .sendAuthCode(method)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authCodeResponse -> {
                    BaseLoginActivity v = super.getView();
                    if (v != null) {
                        v.showCodeRequestDialog(authCodeResponse.success.codeNumber, true);
                    }
                }, getErrorHandler())
        );
    }

    /**
     * Restarts LoginActivity in a new, cleared task, keeping EXTRA_MESSAGE_ID from the current
     * intent (-1 when absent). With clean true, the stored PIN or fingerprint login is switched
     * off first, as chosen by getIsPin. Fingerprint retry is offered only when clean is false and
     * a fingerprint login was started.
     */
    public void resetMkey(boolean clean) {
        boolean isPin = getIsPin();
        if (clean) {
            if (isPin) {
                cleanPin();
            } else {
                cleanFing();
            }
        }
        BaseLoginActivity view = getView();
        if (view != null) {
            final long externalMessageId = view.getIntent().getLongExtra("EXTRA_MESSAGE_ID", -1);
            Intent intent = LoginActivity.getStartIntent(view, !clean && withFp, externalMessageId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            view.startActivity(intent);
        }
    }

    /**
     * Fetches the menu role only when the config enables limited roles. Otherwise, or when the
     * request fails, the role is null, and the result, null included, is stored in the DataManager
     * and emitted.
     */
    protected Observable<String> getUserRole() {

        Observable<UserInfoResponse> info = App.getConfig().PARAMS_LIMITED_ROLES_AVAILABLE ?
                mJsonApi.userInfo().toObservable()
                        .onErrorReturn(throwable -> {
                                    return null;
                                }
                        ) : Observable.just(null);

        return info.map(userInfoResponse -> userInfoResponse == null ? null : userInfoResponse.menuRole)
                .map(s -> {
                    mDataManager.setMenuRole(s);
                    return s;
                });

    }

    /**
     * Builds the text shown for the previous login. The request is skipped in demo mode, and a
     * failed request, an empty value or an unparsable time stores and emits null.
     */
    protected Observable<String> getPrevLastLoginTime() {
        return ((!App.isDemo()) ?
                mJsonApi.userGetLastLoginTime().toObservable()
                        .onErrorReturn(throwable -> {
                                    return null;
                                }
                        )
                        .map(r -> r == null ? null : r.prevLastLoginTime)
                : Observable.<String>just(null))
                .flatMap(time -> {
                            if (TextUtils.isEmpty(time)) {
                                mDataManager.setPrevLastLoginTime(null);
                                return Observable.just(null);
                            } else {
                                // The input is parsed as UTC with milliseconds and a quoted Z,
                                // while the formatters below use the default time zone, so the
                                // date and time shown are local. The result is the localized
                                // prefix, a space, the date as dd.MM.yyyy, the word в, and the
                                // time as HH:mm.
                                final String plas_utc_format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
                                final String date = "dd.MM.yyyy";
                                final String time_ = "HH:mm";
                                final Locale locale = Locale.getDefault();
                                SimpleDateFormat plas = new SimpleDateFormat(plas_utc_format, locale);
                                plas.setTimeZone(TimeZone.getTimeZone("UTC"));

                                Date utc;
                                try {
                                    utc = plas.parse(time);
                                } catch (ParseException e) {
                                    mDataManager.setPrevLastLoginTime(null);
                                    return Observable.just(null);
                                }

                                SimpleDateFormat dateFmt = new SimpleDateFormat(date, locale);
                                String dateStr = dateFmt.format(utc);

                                SimpleDateFormat timeFmt = new SimpleDateFormat(time_, locale);
                                String timeStr = timeFmt.format(utc);

                                return getPrevLastLoginTimeLocalization()
                                        .map(local -> {
                                            String res = local + " " + dateStr + " в " + timeStr;
                                            mDataManager.setPrevLastLoginTime(res);
                                            return res;
                                        });
                            }

                        }
                );

    }

    /**
     * Looks up the "lastAuth" text under "bankFooter" in the server localization map. It falls
     * back to a fixed sentence when the request fails, the map is empty, or either key is missing
     * or has the wrong type.
     */
    private Observable<String> getPrevLastLoginTimeLocalization() {

        LocalizationRequest req = new LocalizationRequest(null);
        // The endpoint is read before the request and written back in the map step. Because
        // onErrorReturn comes first, the restore also runs after a failed request.
        final String backupUrl = mJsonApi.getEndpoint();
        return mJsonApi.localization(req)
                .toObservable()
                .onErrorReturn(throwable -> {
                            return null;
                        }
                )
                .map(localizationMap -> {
                    mJsonApi.setEndpoint(backupUrl);

                    String empty = "Последний вход в личный кабинет был осуществлен";
                    if ((localizationMap == null) || localizationMap.isEmpty()) {
                        return empty;
                    }

                    Object o = localizationMap.get("bankFooter");
                    if (!(o instanceof Map)) {
                        return empty;
                    }

                    Object res = ((Map) o).get("lastAuth");

                    return (res instanceof String) ? (String) res : empty;

                });

    }

    /**
     * Subclasses supply the push client, both API clients and the preferences. The login flow
     * reads preferences through both getSharedPrefs and the mPrefs field.
     */
    protected abstract GcmClient getGcmClient();

    protected abstract IsFrontApi getIsFrontApi();

    protected abstract JsonApi getIsFrontJsonApi();

    protected abstract SharedPrefs getSharedPrefs();

    /**
     * Builds the device parameters sent with the session request: the ANDROID_ID read through the
     * attached activity, the OS type, a fixed version string, and manufacturer, brand and model
     * joined by spaces.
     */
    protected List<DeviceParam> getDevParam() {
        List<DeviceParam> devParam = new ArrayList<>();

        String deviceId = Settings.Secure.getString(((BaseLoginActivity) getView()).getContentResolver(), Settings.Secure.ANDROID_ID);
        devParam.add(new DeviceParam("device_id", deviceId));

        devParam.add(new DeviceParam("os_type", "android"));
        devParam.add(new DeviceParam("po_version", "15.1_1392"));
        devParam.add(new DeviceParam("device_model", String.format("%s %s %s", Build.MANUFACTURER, Build.BRAND, Build.MODEL)));
        return devParam;
    }

    protected boolean getIsPin() {
        return isPin;
    }

    /**
     * Handles mobile-key login failures after first hiding progress. Changed auth data shows the
     * reset dialog at once, while MKEY_ERROR or the fixed registration-error message, compared
     * ignoring case, counts as a failed attempt. Anything else goes to the shared handler.
     */
    private final Action1<Throwable> mKeyErrorHandler = throwable -> {
        getView().hideProgress();
        if (throwable instanceof CommonException) {
            CommonException common = (CommonException) throwable;
            if (common.getErrorType().equals("AUTH_DATA_CHANGED")) {
                getView().showMkeyResetDialog(getIsPin());
                return;
            } else if (common.getErrorType().equals("MKEY_ERROR")) {
                mkeyAuthError();
                return;
            }
        }
        if ("Ошибка регистрации MKEY".equalsIgnoreCase(throwable.getMessage())) {
            mkeyAuthError();
            return;
        }
        getErrorHandler().call(throwable);
    };

    /**
     * With MAX_MKEY_TRY at 3, the first failure moves mKeyTry from 1 to 2 and the second from 2 to
     * 3, each showing the invalid-key dialog for PIN logins only. The third finds 3 not below 3,
     * so it resets the counter to 1 and shows the reset dialog.
     */
    private void mkeyAuthError() {
        if (mKeyTry < MAX_MKEY_TRY) {
            mKeyTry++;
            if (getIsPin()) {
                getView().showMkeyInvalidDialog();
            }
        } else {
            mKeyTry = 1;
            getView().showMkeyResetDialog(getIsPin());
        }
    }

    private void cleanFing() {
        getSharedPrefs().putFingAuth(false);
    }

    /**
     * Turns off PIN login and deletes the stored PIN. If the file is not found, the view gets a
     * single process-error message.
     */
    private void cleanPin() {
        getSharedPrefs().putPinAuth(false);
        try {
            mCipherManager.deletePin();
        } catch (FileNotFoundException e) {
            log("deletePinAuth fail");
            ArrayList<IsFrontApiError> errors = new ArrayList<IsFrontApiError>();
            errors.add(new IsFrontApiError(getView().getString(R.string.msg_process_error)));
            getView().onReceiveError(errors);
        }
    }
}
