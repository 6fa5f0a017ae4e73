/*
 * Runs the login screen's work: it downloads a PDF into the public Downloads folder, and it logs
 * the user in. Login picks the demo or real endpoint and gets a push token if none is stored. It
 * reads a server flag once per presenter instance and caches it in createSessionDisabled, then
 * creates a session and polls while the server reports it pending. When session creation fails
 * with LOGON_FAILURE and the flag is not "true", it falls back to apiLogin. A successful session
 * compares the user id with the last stored one, may clear preferences, and then continueLogin
 * asks for an SMS pre-login. Every RxJava chain is registered through addSubscription, and its
 * results are handled on the main thread.
 */
package ru.cytanex.android.ui.presenters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.App;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.http.CreateIsFrontSessionResponse;
import ru.cytanex.api.http.CreateSessionRequest;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.http.SuccessResponse;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.JsonApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BaseLoginPresenter<LoginActivity> {

    /**
     * Name of the server config parameter that is queried once. Only when its JSON "result" string
     * equals "true" is the LOGON_FAILURE fallback to apiLogin turned off.
     */
    private static final String PARAM_CREATE_SESSION_DISABLED = "ibank.api_xml.action.create_session.disabled";
    /**
     * Set from the session response in login; saveCurrentUser persists it later as the last user
     * id.
     */
    private String mCurrentId;
    private final IsFrontApi mClient;
    private final GcmClient mGcmClient;
    private final DataManager mDataManager;
    /**
     * Null means the server flag has not been fetched yet. After the first login call stores it,
     * later calls on the same presenter reuse the cached value.
     */
    private Boolean createSessionDisabled;

    /**
     * mPrefs and mJsonApi, used below but not declared here, are inherited from the base presenter
     * that receives shp and jsonApi.
     */
    @Inject
    public LoginPresenter(IsFrontApi client,
                          JsonApi jsonApi,
                          SharedPrefs shp,
                          DataManager dataManager,
                          CipherManager manager,
                          GcmClient gcmClient) {
        super(dataManager, manager, shp, jsonApi);
        mClient = client;
        mGcmClient = gcmClient;
        mDataManager = dataManager;
    }

    public void exportDocument() {
        // The callback given to the progress dialog drops all subscriptions, which unsubscribes a
        // download still in progress.
        getView().showOperationProgress(dialog -> {
            clearSubscriptions();
        });

        addSubscription(loadAndSave()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(a -> {
                            // The view may have detached by the time the download finishes, so
                            // completion is delivered only while it is attached.
                            LoginActivity activity = getView();
                            if (activity != null) {
                                activity.hideProgress();
                                onDocumentDownloadComplete(a);
                            }
                        }, getErrorHandler())
        );

    }

    protected void onDocumentDownloadComplete(Uri uri) {
        getView().onDocumentDownloadComplete(uri);
    }

    /**
     * The OkHttp call is blocking, so it is wrapped in fromCallable and run on the io scheduler.
     * Any non-2xx response becomes an IOException that reaches the error handler.
     */
    protected Observable<Uri> loadAndSave() {
        return Observable.fromCallable(() -> {
            URL url = getUrl("/download/store/file/mobile_sign_zayv");

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response response = App.getBaseComponent().getOkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new IOException();
            }

            InputStream input = response.body().byteStream();
            // On Android 10 (Q) and later the file goes through MediaStore; earlier versions write
            // a File directly into the public Downloads directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return saveForAndroidQ(input, "mobile_sign_contract", new AccountStatementPresenter.FileExtension(".pdf", "application/pdf", "pdf"));
            } else {
                File rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (!rootDir.exists()) {//noinspection ResultOfMethodCallIgnored
                    // A failure to create the Downloads directory ends the stream with an
                    // IOException.
                    if (!rootDir.mkdirs()) {
                        throw new IOException();
                    }
                }
                // The file name has no extension, and any earlier copy is deleted before writing.
                File destination = new File(rootDir, "mobile_sign_contract");
                if (destination.exists()) //noinspection ResultOfMethodCallIgnored
                    destination.delete();

                log("Файл назначения: " + destination.toString());

                FileOutputStream output = new FileOutputStream(destination);
                try {
                    byte[] buffer = new byte[256];
                    int byteCount = 0;
                    // Copies in 256-byte chunks until read returns -1 at end of stream.
                    while ((byteCount = input.read(buffer)) > 0)
                        output.write(buffer, 0, byteCount);
                    output.flush();
                } finally {
                    input.close();
                    output.close();
                }
                // Turns the written File into a Uri the view can hand to other apps.
                return UriUtils.getPublicUri(getAppContext(), destination);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private URL getUrl(String path) {
        URL mUrl = null;
        try {
            // Strips "/api_xml/" from BASE_URL before appending the path, so "<base>/api_xml/"
            // plus "/download/store/file/mobile_sign_zayv" gives
            // "<base>/download/store/file/mobile_sign_zayv". A malformed result is logged and null
            // is returned.
            mUrl = new URL(App.getConfig().BASE_URL.replace("/api_xml/", "") + path);

        } catch (MalformedURLException e) {
            Log.e(e.toString(), "error");
        }
        return mUrl;
    }

    /**
     * Inserts a Downloads row with the display name, the MIME type taken from
     * extension.contentType and the Downloads relative path, then streams the input into the row's
     * output stream. Other fields of extension are not used here.
     */
    private Uri saveForAndroidQ(InputStream input, String name, AccountStatementPresenter.FileExtension extension) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, extension.contentType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        ContentResolver resolver = getAppContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        OutputStream output = resolver.openOutputStream(uri);
        try {
            byte[] buffer = new byte[256];
            int byteCount = 0;
            while ((byteCount = input.read(buffer)) > 0)
                output.write(buffer, 0, byteCount);
        } finally {
            input.close();
            output.close();
        }
        return uri;
    }

    public void demoLogin() {
        Config config = App.getConfig();
        // login recognises these credentials as demo by comparing the login with DEMO_LOGIN.
        login(config.DEMO_LOGIN, config.DEMO_PASSWORD);
    }

    public void login(String user, String pass) {
        showProgress();

        // setDemo also sets the global App flag that clearAndContinue, saveCurrentUser and
        // continueLogin read later.
        boolean isDemo = setDemo(user);
        if (isDemo) {
            mDataManager.setCanChangeConfirmationMethod(false);
        } else {
            mDataManager.setCanChangeConfirmationMethod(null);
        }

        SharedPrefs shp = getSharedPrefs();
        IsFrontApi isFrontApi = getIsFrontApi();
        JsonApi isFrontJsonApi = getIsFrontJsonApi();
        GcmClient gcmClient = getGcmClient();
        Config config = App.getConfig();
        // The XML client uses the chosen address as is; the JSON client uses the same address with
        // "api_xml/" removed.
        String address = isDemo ? config.DEMO_ADDRESS : config.BASE_URL;
        isFrontApi.setEndpoint(address);
        isFrontJsonApi.setEndpoint(address.replace("api_xml/", ""));

        String appId = isDemo ? config.DEMO_APPLICATION_ID : config.APPLICATION_ID;
        // A demo login sends no stored push token or install id.
        String token = isDemo ? null : shp.getAuthToken();
        String installId = isDemo ? null : shp.getInstallId();

        CreateIsFrontSessionRequest request = new CreateIsFrontSessionRequest.Builder()
                .setLogin(user)
                .setPassword(pass)
                .setAppId(appId)
                .setInstallId(installId)
                .setToken(token)
                .setSignMethod("sms")
                .setDeviceParams(getDevParam())
                .build();

        // The stored token is used as is; only a real user with no stored token waits for
        // gcmClient.getToken(true).
        Observable<String> getPushToken = Observable.just(request.token);
        if (!isDemo && TextUtils.isEmpty(request.token)) {
            getPushToken = gcmClient.getToken(true);
        }

        addSubscription(getPushToken
                        .flatMap(pushToken -> {
                            // The config flag is fetched only on the first login attempt of this
                            // presenter instance.
                            if (createSessionDisabled == null) {
                                return isFrontApi.getConfigParameter(PARAM_CREATE_SESSION_DISABLED)
                                        .flatMap(result -> {
                                            // value stays empty when the result is null or its
                                            // JSON has no "result" string, which makes the flag
                                            // false.
                                            String value = "";
                                            if (result != null) {
                                                try {
                                                    value = new JSONObject(result.value).getString("result");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            createSessionDisabled = "true".equals(value);
                                            return Observable.just(pushToken);
                                        });
                            } else {
                                return Observable.just(pushToken);
                            }
                        }).concatMap(pushToken -> {
                            // The token is written back into the request so that the apiLogin
                            // fallback sends the same token.
                            request.token = pushToken;
                            if (TextUtils.isEmpty(request.token)) {
                                getSharedPrefs().putAuthToken(pushToken);
                            }

                            return isFrontApi.createIsFrontSession(request)
                                    .flatMap(resp -> {
                                        // A pending session is polled through checkPending. Once
                                        // polling ends, the first response is returned with
                                        // pending cleared and the poll's own response is dropped.
                                        if (resp.pending) {
                                            // poll once per second until the session is no longer pending
                                            return isFrontApi.checkPending(resp.userId)
                                                    .flatMap(resp2 -> {
                                                        if (resp2.pending) {
                                                            // The plain RuntimeException exists only to make retry()
                                                            // resubscribe to checkPending after a one-second wait.
                                                            // Polling continues while the server reports pending;
                                                            // any other error ends the login.
                                                            return Observable.timer(1, TimeUnit.SECONDS).flatMap(aLong -> Observable.error(new RuntimeException()));
                                                        } else {
                                                            return Observable.just(resp2);
                                                        }
                                                    })
                                                    .retry((count, error) -> error.getClass() == RuntimeException.class)
                                                    .map(r -> {
                                                        resp.pending = false;
                                                        return resp;
                                                    });
                                        } else {
                                            // The three mobile-sign flags are stored only for a
                                            // response that was not pending. A missing state
                                            // resets all three to false.
                                            if (resp.mobileSignState != null) {
                                                shp.setMobileSignActivated(resp.mobileSignState.activated);
                                                shp.setMobileSignTrusted(resp.mobileSignState.trusted);
                                                shp.setMobileSignSuspended(resp.mobileSignState.suspended);
                                            } else {
                                                shp.setMobileSignActivated(false);
                                                shp.setMobileSignTrusted(false);
                                                shp.setMobileSignSuspended(false);
                                            }
                                            return Observable.just(resp);
                                        }
                                    });
                        })
                        .map(CreateIsFrontSessionResponseErrorHelper::new)
                        .onErrorReturn(error -> {
                            CreateIsFrontSessionResponseErrorHelper r = new CreateIsFrontSessionResponseErrorHelper(null);
                            r.setError((CommonException) error);
                            return r;
                        })
                        .flatMap(resp -> {
                            // On LOGON_FAILURE with the fallback enabled, apiLogin starts its own
                            // subscription. The wrapper's null original is then emitted, and the
                            // subscriber below skips it. Any other error is re-emitted and reaches
                            // the error handler.
                            if (resp.isError()) {
                                if ("LOGON_FAILURE".equals(resp.getError().getErrorType()) && !createSessionDisabled) {
                                    apiLogin(request, isFrontApi, resp.getError().getMessage());
                                } else {
                                    return Observable.error(resp.getError());
                                }
                            }
                            return Observable.just(resp.getBackOriginal());
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // A null value here means the apiLogin fallback has taken over, so
                            // nothing more is done.
                            if (resp != null) {
                                hideProgress();
                                // Marks a session created through createIsFrontSession; apiLogin
                                // sets the same flag to false.
                                App.getConfig().IF_ISFRONT_LOGIN = true;

                                String oldUser = shp.getLastUserId();
                                String current = resp.userId;
                                mCurrentId = current;

                                // A real user who differs from the last stored user triggers
                                // clean-up. With fingerprint auth or a pending recreate, the user
                                // is asked through a dialog; otherwise preferences are wiped at
                                // once. A first login (no stored user) or the same user goes
                                // straight on.
                                if (oldUser != null && !current.equals(oldUser) && !isDemo) {
                                    if (shp.fingAuth() || shp.isNeededRecreate()) {
                                        ((LoginActivity) getView()).showNewUserDialog();
                                    } else {
                                        clearAndContinue();
                                    }
                                } else {
                                    continueLogin();
                                }
                            }
                        }, ex -> getErrorHandler().call(ex))
        );
    }

    private boolean setDemo(String user) {
        // Demo mode is decided only by the login matching DEMO_LOGIN, whatever password is given.
        boolean isDemo = App.getConfig().DEMO_LOGIN.equals(user);
        App.setIsDemo(isDemo);
        return isDemo;
    }

    /**
     * Wipes preferences for a new user but keeps the install id and the three mobile-sign flags.
     * These are read before clear() and written back after it, because reading them afterwards
     * would lose them. Demo mode skips the wipe and just continues.
     */
    public void clearAndContinue() {
        if (!App.isDemo()) {
            SharedPrefs shp = getSharedPrefs();

            boolean mobileSignActivated = shp.getMobileSignActivated();
            boolean mobileSignTrusted = shp.getMobileSignTrusted();
            boolean mobileSignSuspended = shp.getMobileSignSuspended();
            String installId = shp.getInstallId();

            shp.clear();

            shp.putInstallId(installId);

            shp.setMobileSignActivated(mobileSignActivated);
            shp.setMobileSignTrusted(mobileSignTrusted);
            shp.setMobileSignSuspended(mobileSignSuspended);

            saveCurrentUser();
        }
        continueLogin();
    }

    public void saveCurrentUser() {
        // Nothing is stored before a session has set mCurrentId, or in demo mode.
        if (!TextUtils.isEmpty(mCurrentId) && !App.isDemo()) {
            SharedPrefs shp = getSharedPrefs();
            shp.putLastUserId(mCurrentId);
        }
    }

    protected void continueLogin() {
        // Requests an SMS pre-login, then copies the XML client's session id into the JSON client
        // so both clients use one session.
        showProgress();
        addSubscription(
                getIsFrontApi().preIsfrontLogin("sms")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                                    mJsonApi.setSessionId(mClient.getSessionId());
                                    if (!App.isDemo()) {
                                        continueUser(resp);
                                    } else {
                                        continueDemo();
                                    }
                                },
                                getErrorHandler()));
    }

    private void continueUser(SuccessResponse resp) {
        hideProgress();
        // A code number from the server opens the code-entry dialog; without one, a generic
        // authorisation error is shown.
        if (resp.success.codeNumber != null) {
            getView().showCodeRequestDialog(resp.success.codeNumber, false);
        } else {
            ArrayList<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError("Ошибка при авторизации!"));
            ((LoginActivity) getView()).onReceiveError(errors);
        }
    }

    private void continueDemo() {
        IsFrontLoginRequest request = new IsFrontLoginRequest();
        // The demo account logs in directly with a fixed SMS signature instead of showing the code
        // dialog.
        request.signature = new IsFrontLoginRequest.SignatureIsFrontLogin("sms", "123456");

        addSubscription(
                mClient.isFrontLogin(request).map(resp -> {
                            mJsonApi.setSessionId(mClient.getSessionId());
                            return resp;
                        })
                        .flatMap(resp -> getUserRole().map(r -> resp))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                                    // Customers are stored only when the response carries a
                                    // customer list.
                                    if (resp.customers != null && resp.customers.list != null) {
                                        mDataManager.setCustomers(resp.customers.list, resp.customers.current);
                                    }
                                    LoginActivity activity = (LoginActivity) getView();
                                    hideProgress();
                                    if (activity != null) {
                                        activity.onLoginComplete(false, false);
                                    }
                                },
                                getErrorHandler())
        );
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
    protected JsonApi getIsFrontJsonApi() {
        return mJsonApi;
    }

    @Override
    protected GcmClient getGcmClient() {
        return mGcmClient;
    }

    /**
     * Fallback login that reuses the failed session request's login, app id, install id and token,
     * and passes the password separately. errorMessage is the message of the LOGON_FAILURE error.
     */
    private void apiLogin(CreateIsFrontSessionRequest resp,
                          IsFrontApi clientFront,
                          String errorMessage) {
        CreateSessionRequest request = new CreateSessionRequest.Builder()
                .setLogin(resp.login)
                .setAppId(resp.appId)
                .setInstallId(resp.installId)
                .setToken(resp.token)
                .build();

        request.deviceParams = getDevParam();

        addSubscription(
                clientFront.loginApi(request, resp.password)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> {
                            hideProgress();
                            // Marks that login went through the fallback path instead of
                            // createIsFrontSession.
                            App.getConfig().IF_ISFRONT_LOGIN = false;

                            // phoneRequired is a nullable Boolean, so null counts as false. When
                            // authRequired is true, nothing more happens here.
                            if (r.phoneRequired != null && r.phoneRequired) {
                                ((LoginActivity) getView()).showPhoneRequestDialog();
                            } else {
                                if (!r.authRequired) {
                                    reloadCustomers();
                                }
                            }
                        }, error -> {
                            if (error instanceof CommonException) {
                                CommonException ex = (CommonException) error;
                                // INVALID_PASSWORD, and INVALID_LOGIN when there is a message, are
                                // reported with the earlier LOGON_FAILURE message and the new
                                // error type. All other errors pass through unchanged.
                                if (ex.getErrorType().equals("INVALID_PASSWORD")
                                        || (ex.getErrorType().equals("INVALID_LOGIN") && errorMessage != null)) {
                                    getErrorHandler().call(new CommonException(errorMessage, ex.getErrorType()));
                                    return;
                                }
                            }
                            getErrorHandler().call(error);
                        })
        );
    }

    private void reloadCustomers() {
        // Login completes only after the customer list has loaded; resetFp is inherited from the
        // base presenter.
        addSubscription(
                mDataManager.loadCustomers().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(customers -> {
                                    LoginActivity activity = (LoginActivity) getView();
                                    activity.onLoginComplete(false, resetFp);
                                },
                                getErrorHandler())
        );
    }


    // Wraps either a session response or the error that replaced it in the stream
    private static class CreateIsFrontSessionResponseErrorHelper extends CreateIsFrontSessionResponse {
        /**
         * Null when this wrapper carries an error instead of a response.
         */
        private final CreateIsFrontSessionResponse mOriginal;
        private CommonException mException;

        CreateIsFrontSessionResponseErrorHelper(CreateIsFrontSessionResponse original) {
            this.mOriginal = original;
        }

        void setError(CommonException exception) {
            mException = exception;
        }

        boolean isError() {
            return mException != null;
        }

        CommonException getError() {
            return mException;
        }

        CreateIsFrontSessionResponse getBackOriginal() {
            return mOriginal;
        }
    }

}
