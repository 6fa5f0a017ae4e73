/*
 * Runs the SMS-confirmed login: retry asks the login client for an SMS code and copies its session
 * id into jsonApi, and loginIsfront sends the signed login, then sets the session id, loads the
 * user role and previous login time into DataManager, may push the saved sign type to the server,
 * and finally sends the user to password change or login completion. Failures of the login and
 * phone confirmation go through tryErrorHandler, which counts attempts in mCurrentTry and requests
 * a new code until MAX_TRY or a SIGNATURE_BLOCKED error. subscribeForCodes feeds codes from
 * AuthCodeManager to the activity.
 */
package ru.cytanex.android.ui.presenters;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.server.http.requests.LocalizationRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import spike.i.I;

public class SignLoginPresenter extends Presenter<SignLoginActivity> {

    private final IsFrontApi mClient;
    private final JsonApi jsonApi;
    private final DataManager mDataManager;
    private final SharedPrefs mPrefs;
    private int mCurrentTry = 1;
    /**
     * Same config limit as SignConfirmPresenter; attach resets mCurrentTry to 1 each time a view
     * attaches.
     */
    private static final int MAX_TRY = App.getConfig().MP_SIGN_MAX_ATTEMPTS;
    private static final String SIGNATURE_BLOCKED = "SIGNATURE_BLOCKED";
    protected final AuthCodeManager authCodeManager;

    @Inject
    public SignLoginPresenter(
            final IsFrontApi client,
            JsonApi jsonApi,
            DataManager dataManager,
            final SharedPrefs prefs,
            final AuthCodeManager authCodeManager
    ) {
        mClient = client;
        this.jsonApi = jsonApi;
        mDataManager = dataManager;
        mPrefs = prefs;
        this.authCodeManager = authCodeManager;
    }

    @Override
    public void attach(SignLoginActivity view) {
        mCurrentTry = 1;
        super.attach(view);
    }

    /**
     * The view is null-checked on both branches, while retry and the counter update run either
     * way; with a limit of 3, failures one and two re-request a code, and the third, or any
     * SIGNATURE_BLOCKED error, is fatal and resets the count to 1.
     */
    private final Action1<Throwable> tryErrorHandler = throwable -> {
        if (checkForRestartApp(throwable)) {
            return;
        }

        List<IsFrontApiError> errorList = getErrors(throwable);

        if (mCurrentTry < MAX_TRY && !I.of(errorList).contains(element -> SIGNATURE_BLOCKED.equals(element.code))) {
            SignLoginActivity view = getView();
            if (view != null) {
                view.hideProgress();
                view.onReceiveError(errorList);
            }
            retry();
            mCurrentTry++;
        } else {
            SignLoginActivity view = getView();
            if (view != null) {
                view.hideProgress();
                view.onReceiveFatalError(errorList);
            }
            mCurrentTry = 1;
        }
    };

    /**
     * Requests a new SMS code; failures of this request go to getErrorHandler and do not change
     * mCurrentTry.
     */
    public void retry() {
        addSubscription(mClient.preIsfrontLogin("sms")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(preLoginResponse -> {
                    // The session id from mClient is copied into jsonApi so later jsonApi calls
                    // use the session id mClient now holds.
                    jsonApi.setSessionId(mClient.getSessionId());

                    SignLoginActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        // A response with no success part is shown as an ordinary error, not a
                        // fatal one.
                        if (preLoginResponse.success != null) {

                            view.requestCode(preLoginResponse.success.codeNumber);
                        } else {
                            ArrayList<IsFrontApiError> errors = new ArrayList<>();
                            errors.add(new IsFrontApiError("Ошибка запроса кода подтверждения"));
                            view.onReceiveError(errors);
                        }
                    }
                }, getErrorHandler()));
    }

    /**
     * Codes from AuthCodeManager are read on the I/O scheduler and delivered on the main thread;
     * the empty callOnError drops errors from this stream without showing them.
     */
    public void subscribeForCodes() {
        addSubscription(
                this.authCodeManager.getLatest()
                        .compose(withIo())
                        .compose(toMainThread())
                        .subscribe(new PmSub<AuthCodeManager.Code>() {
                            @Override
                            protected void callOnNext(SignLoginActivity signLoginActivity, AuthCodeManager.Code code) {
                                signLoginActivity.onSubstituteCode(code);
                            }
                            @Override
                            protected void callOnError(SignLoginActivity signLoginActivity, Throwable throwable, String s) {
                            }
                        })
        );
    }

    public void loginIsfront(String signature) {
        showProgress();

        IsFrontLoginRequest body = new IsFrontLoginRequest();
        // With a null signature the request body is sent without one.
        if (signature != null) {
            body.signature = new IsFrontLoginRequest.SignatureIsFrontLogin("sms", signature);
        }

        // Each step below maps back to the same login response, so the role, last-login and
        // sign-type calls only have side effects; the session id is set first because they all go
        // through jsonApi.
        addSubscription(mClient.isFrontLogin(body)
            .map(isFrontLoginResponse -> {
                jsonApi.setSessionId(mClient.getSessionId());
                return isFrontLoginResponse;
            })
            .flatMap(isFrontLoginResponse -> getUserRole().map(userRole -> isFrontLoginResponse))
            .flatMap(isFrontLoginResponse -> getPrevLastLoginTime().map(prevLastLoginTime -> isFrontLoginResponse))
            .flatMap(isFrontLoginResponse -> {
                // Null means the flag was never set and counts as allowed;
                // SettingsPresenter.clickSingType sets it to false, which skips this step.
                final Boolean canChangeConfirmationMethod = mDataManager.canChangeConfirmationMethod();

                if (canChangeConfirmationMethod == null || canChangeConfirmationMethod) {
                    final String signType = mPrefs.getSignType();
                    if (!TextUtils.isEmpty(signType)) {
                        final String jsonRequestSignType = "sms".equalsIgnoreCase(signType) ? "sms_otp" : signType;

                        // Errors become null and are mapped back to the login response, so a
                        // failed update does not fail the login.
                        return this.jsonApi.setUserDefaultProvider("sign_document", jsonRequestSignType)
                                .onErrorReturn(throwable -> null)
                                .toObservable()
                                .map(result -> isFrontLoginResponse);

                    } else {
                        return Observable.just(isFrontLoginResponse);
                    }
                } else {
                    return Observable.just(isFrontLoginResponse);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                isFrontLoginResponse -> {

                    // Customers are stored only when both the block and its list are present;
                    // otherwise this code leaves DataManager's customers untouched.
                    if (isFrontLoginResponse.customers != null && isFrontLoginResponse.customers.list != null) {
                        mDataManager.setCustomers(isFrontLoginResponse.customers.list, isFrontLoginResponse.customers.current);
                    }

                    SignLoginActivity view = getView();
                    if (view != null) {
                        view.hideProgress();

                        // A required password change takes precedence over completing the login.
                        if (
                                isFrontLoginResponse.passwordChange != null
                                        && isFrontLoginResponse.passwordChange.required
                        ) {
                            view.requestPasswordChange();
                        } else {
                            view.onLoginComplete();
                        }
                    }
                }, tryErrorHandler));

    }

    /**
     * When limited roles are off, or the user info call fails, the role is null, and that null is
     * still passed to setMenuRole.
     */
    private Observable<String> getUserRole() {
        return (
                App.getConfig().PARAMS_LIMITED_ROLES_AVAILABLE
                        ?
                        jsonApi.userInfo()
                                .toObservable()
                                .onErrorReturn(throwable -> null)
                                .map(userInfoResponse -> userInfoResponse == null ? null : userInfoResponse.menuRole)
                        :
                        Observable.<String>just(null)
        )
        .map(userRole -> {
            mDataManager.setMenuRole(userRole);

            return userRole;
        });
    }

    /**
     * Demo mode skips the server call. A value ending in T09:30:00.000Z is parsed as UTC and shown
     * as dd.MM.yyyy and HH:mm in the device's default zone and locale, appended to the localized
     * prefix; an empty value or a parse failure stores null instead.
     */
    protected Observable<String> getPrevLastLoginTime() {

        return (
                App.isDemo()
                        ?
                        Observable.<String>just(null)
                        :
                        jsonApi.userGetLastLoginTime()
                                .toObservable()
                                .onErrorReturn(throwable -> null)
                                .map(userGetLastLoginTime -> userGetLastLoginTime == null ? null : userGetLastLoginTime.prevLastLoginTime)
        ).flatMap(prevLastLoginTime -> {
            // Empty also covers the null produced when the request failed.
            if (TextUtils.isEmpty(prevLastLoginTime)) {
                mDataManager.setPrevLastLoginTime(null);
                return Observable.just(null);
            }

            final Locale locale = Locale.getDefault();
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("ru_RU"));
            inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date;
            try {
                date = inputDateFormat.parse(prevLastLoginTime);
            } catch (ParseException e) {
                mDataManager.setPrevLastLoginTime(null);
                return Observable.just(null);
            }

            final String parsedDate = new SimpleDateFormat("dd.MM.yyyy", locale).format(date);
            final String parsedTime = new SimpleDateFormat("HH:mm", locale).format(date);

            return getPrevLastLoginTimeLocalization()
                    .map(localization -> {
                        final String prevLastLogin = localization + " " + parsedDate + " в " + parsedTime;

                        mDataManager.setPrevLastLoginTime(prevLastLogin);

                        return prevLastLogin;
                    });
        });
    }

    /**
     * Looks up bankFooter.lastAuth in the localization map and trims it; a failed request, an
     * empty map, or a missing or wrongly typed entry falls back to the built-in sentence.
     */
    private Observable<String> getPrevLastLoginTimeLocalization() {
        LocalizationRequest localizationRequest = new LocalizationRequest(null);
        return this.jsonApi.localization(localizationRequest)
                .toObservable()
                .onErrorReturn(throwable -> null)
                .map(localization -> {
                    if (localization == null || localization.isEmpty()) {
                        return "Последний вход в личный кабинет был осуществлен";
                    }

                    final Object bankFooter = localization.get("bankFooter");
                    if (!(bankFooter instanceof Map)) {
                        return "Последний вход в личный кабинет был осуществлен";
                    }

                    final Object lastAuth = ((Map<String, Object>) bankFooter).get("lastAuth");
                    if (!(lastAuth instanceof String)) {
                        return "Последний вход в личный кабинет был осуществлен";
                    }

                    return ((String) lastAuth).trim();
                });
    }

    /**
     * Success goes straight to onLoginComplete without the role or last-login steps, and failures
     * count as attempts through tryErrorHandler.
     */
    public void loginApiPhoneConfirmation(final String phone) {
        showProgress();

        addSubscription(mClient.confirmApiPhone(phone)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                userResults -> {
                    SignLoginActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onLoginComplete();
                    }
                }, tryErrorHandler));
    }
}
