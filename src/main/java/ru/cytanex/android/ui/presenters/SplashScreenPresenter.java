/*
 * Loads the app configuration while the splash screen is shown, then fills it with server-side
 * parameters and tells the activity whether loading worked. Config.load produces a config object,
 * and a chain of flatMap steps fetches one named parameter each through IsFrontApi and writes it
 * into that same object. The phone and email steps also store the value in SharedPrefs and fall
 * back to the stored value when the server gives none. The work runs on the io scheduler, results
 * come back on the main thread, and the subscription is registered with the base presenter.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the splash activity, built from the API client, session manager, preferences and
 * the HTTP client that Config.load uses.
 */
public class SplashScreenPresenter extends Presenter<SplashScreenActivity> {
    private final IsFrontApi mIsFrontApi;
    private final SharedPrefs mPrefs;
    private final OkHttpClient mHtttpClient;
    private final SessionManager mSessionManager;

    public SplashScreenPresenter(IsFrontApi client, SessionManager sessionManager,
                                 SharedPrefs prefs, OkHttpClient htttpClient) {
        mIsFrontApi = client;
        mSessionManager = sessionManager;
        mPrefs = prefs;
        mHtttpClient = htttpClient;
    }

    /**
     * Starts the load; success or failure is reported through onLoadSuccess or onLoadError on the
     * view, if a view is still attached.
     */
    public void loadConfig() {
        // The loaded config is held back one second before any parameter request is made, and then
        // each parameter step runs only after the one before it has emitted.
        addSubscription(Config.load(mHtttpClient, mPrefs, mSessionManager, mIsFrontApi)
                .delay(1, TimeUnit.SECONDS)
                .flatMap(config -> {
                    // This request has no onErrorReturn, so if it fails the whole chain ends in
                    // the error callback and onLoadError is shown.
                    return mIsFrontApi.getConfigParameter(PARAM_CALL_CENTER_PHONE)
                            .flatMap(param -> {
                                // Stays empty when the parameter is null or its JSON cannot be
                                // read, which sends control to the stored fallback below.
                                String phoneNumber = "";

                                if(param != null) {
                                    try {
                                        // The parameter value is a JSON string whose "result" key
                                        // holds the actual setting.
                                        JSONObject jsonObject = new JSONObject(param.value);
                                        phoneNumber = jsonObject.getString("result");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // An empty or missing value keeps the last phone saved in
                                // preferences; a new value replaces it both in the config and in
                                // preferences.
                                if (TextUtils.isEmpty(phoneNumber)) {
                                    config.MP_CALLCENTER_PHONE = mPrefs.getCallCenterPhone();
                                } else {
                                    config.MP_CALLCENTER_PHONE = phoneNumber;
                                    mPrefs.setCallCenterPhone(phoneNumber);
                                }

                                return Observable.just(config);
                            });
                })
                .flatMap(config -> {
                    // Same scheme as the phone step, for the email; a failed request here also
                    // ends the chain in onLoadError.
                    return mIsFrontApi.getConfigParameter(PARAM_CALL_CENTER_EMAIL)
                            .flatMap(param -> {
                                String email = "";
                                if(param != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(param.value);
                                        email = jsonObject.getString("result");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // An empty email falls back to the stored one; a non-empty email
                                // is cached for later launches.
                                if (TextUtils.isEmpty(email)) {
                                    config.MP_CALLCENTER_EMAIL = mPrefs.getCallCenterEmail();
                                } else {
                                    config.MP_CALLCENTER_EMAIL = email;
                                    mPrefs.setCallCenterEmail(email);
                                }

                                return Observable.just(config);
                            });
                })
                .flatMap(config -> {
                    // From this step on, request errors are printed and turned into a null
                    // parameter, so the chain carries on and the config field keeps its earlier
                    // value.
                    return mIsFrontApi.getConfigParameter(PARAM_TERMS_AND_DOCUMENTS)
                            .onErrorReturn(error -> {
                                error.printStackTrace();
                                return null;
                            })
                            .flatMap(param -> {
                                if(param != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(param.value);
                                        String termsAndDocuments = jsonObject.getString("result");
                                        // No fallback here: the field is only overwritten when the
                                        // JSON holds a readable "result" string.
                                        config.MP_TERMS_AND_DOCUMENTS = termsAndDocuments;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                return Observable.just(config);
                            });
                })
                .flatMap(config -> {
                    return mIsFrontApi.getConfigParameter(PARAMS_NDS)
                            .onErrorReturn(error -> {
                                error.printStackTrace();
                                return null;
                            })
                            .flatMap(param -> {
                                if(param != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(param.value);
                                        String nds = jsonObject.getString("result");
                                        // The literal strings "null" and "{}" are treated as no
                                        // value and leave MP_DEFAULT_NDS as it was.
                                        if (!nds.equals("null") && !nds.equals("{}")) {
                                            // Normalises to two decimals with a dot separator:
                                            // "20" becomes "20.00", and in a locale that writes
                                            // "20,00" the comma is replaced, giving "20.00". A
                                            // non-numeric string throws NumberFormatException,
                                            // which is caught below.
                                            nds = String.format(Locale.getDefault(), "%.2f", Double.parseDouble(nds)).replace(",", ".");
                                            config.MP_DEFAULT_NDS = nds;
                                        }
                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                return Observable.just(config);
                            });
                })
                .flatMap(config -> {
                    return mIsFrontApi.getConfigParameter(PARAM_SMS_OTP_MAX_ATTEMPTS)
                            .onErrorReturn(error -> {
                                error.printStackTrace();
                                return null;
                            })
                            .flatMap(param -> {
                                if(param != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(param.value);
                                        // getInt reads the value as a number, so a "result" that
                                        // is not numeric throws JSONException and the previous
                                        // MP_SIGN_MAX_ATTEMPTS stays.
                                        int smsAttemts = jsonObject.getInt("result");
                                        config.MP_SIGN_MAX_ATTEMPTS = smsAttemts;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                return Observable.just(config);
                            });
                })
                .flatMap(config -> {
                    return mIsFrontApi.getConfigParameter(PARAM_SAFITY_RULES_URL)
                            .onErrorReturn(error -> {
                                error.printStackTrace();
                                return null;
                            })
                            .flatMap(param -> {
                                if(param != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(param.value);
                                        String url = jsonObject.getString("result");
                                        config.PARAM_SAFITY_RULES_URL = url;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                return Observable.just(config);
                            });
                })
                .flatMap(config -> {
                    return mIsFrontApi.getConfigParameter(PARAMS_LIMITED_ROLES_AVAILABLE)
                            .onErrorReturn(error -> {
                                error.printStackTrace();
                                return null;
                            })
                            .flatMap(param -> {
                                if(param != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(param.value);
                                        String strResult = jsonObject.getString("result");
                                        // Boolean.parseBoolean returns true only for "true" in any
                                        // case, so any other string, "null" included, sets the
                                        // flag to false.
                                        boolean boolResult = Boolean.parseBoolean(strResult);
                                        config.PARAMS_LIMITED_ROLES_AVAILABLE = boolResult;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                return Observable.just(config);
                            });
                })
                .map(config -> {
                    // When the stored flag asks for it, the flag is cleared and the saved push
                    // token is set to null, once per request.
                    if (mPrefs.shouldUpdatePushRegistration()) {
                        mPrefs.setShouldUpdatePushRegistration(false);
                        mPrefs.putPushToken(null);
                    }
                    return config;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sessionInfoResponse -> {
                            // The activity may be gone by the time the chain finishes, so both
                            // callbacks check the view first.
                            if (getView() != null) {
                                getView().onLoadSuccess();
                            }
                        },
                        throwable -> {
                            if (getView() != null) {
                                getView().onLoadError(throwable.getMessage());
                            }
                        }
                )
        );
    }

    /**
     * Keys of the server parameters read during loadConfig.
     */
    private static final String PARAM_CALL_CENTER_PHONE = "mp.call_center.phone";
    private static final String PARAM_CALL_CENTER_EMAIL = "mp.call_center.email";
    private static final String PARAMS_NDS = "ibank.payment.default.nds";
    private static final String PARAM_SMS_OTP_MAX_ATTEMPTS = "ibank.auth.sms_otp.max.attempts";
    private static final String PARAM_SAFITY_RULES_URL = "ibank.documentation.safetyRules.url";
    private static final String PARAMS_LIMITED_ROLES_AVAILABLE = "ibank.customer.relations.limited.roles.available";
    private static final String PARAM_TERMS_AND_DOCUMENTS = "ibank.api_xml.link.for.tariffs.and.documents";

    /**
     * Compares the session state with 1; any other state gives false.
     */
    public boolean isActive() {
        return mSessionManager.getState() == 1;
    }
}
