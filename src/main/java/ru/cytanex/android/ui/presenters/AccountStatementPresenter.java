/*
 * Drives an account statement screen: it loads statement data for a period, reads one config
 * parameter, turns a statement transaction into a payment document, and exports the statement to a
 * file in the public Downloads area. accountStatement records the account number that getAccount
 * and loadAndSave read later, so it must run before mapTransactionToPayment or exportDocument.
 * Export asks the server for a download path and fetches it with the app's OkHttp client on the io
 * scheduler. It then writes the bytes through MediaStore on Android Q and later, or straight into
 * the Downloads directory on older versions, and hands the resulting Uri to the fragment.
 */
package ru.cytanex.android.ui.presenters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Request;
import okhttp3.Response;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.StatementHolder;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.AccountStatementDocumentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Statement;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import spike.i.I;

public class AccountStatementPresenter extends DocViewPresenter<AccountStatementFragment> {

    /**
     * Config key that getConfig sends to getConfigParameter; the returned parameter goes to the
     * fragment as received.
     */
    private static final String PARAM_SMS_OTP_MAX_ATTEMPTS = "ibank.account.statement.corporate.max.months.period";

    /**
     * Set by accountStatement and read by getAccount and loadAndSave; null before the first
     * statement request.
     */
    private String mAccountNumber;

    public AccountStatementPresenter(IsFrontApi client) {
        super(client);
    }

    public void accountStatement(String accountNumber, String dateFrom, String dateTo) {
        showProgress();
        mAccountNumber = accountNumber;
        // The StatementHolder wrapping comes after observeOn, so it also runs on the main thread.
        addSubscription(mClient.accountStatement(accountNumber, dateFrom, dateTo)
                .observeOn(AndroidSchedulers.mainThread())
                .map(StatementHolder::new)
                .subscribe(statementHolder -> {
                    AccountStatementFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onReceiveResult(statementHolder);
                    }
                }, getErrorHandler()));
    }


    public void getConfig() {
        addSubscription(mClient.getConfigParameter(PARAM_SMS_OTP_MAX_ATTEMPTS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configParam -> {
                    AccountStatementFragment view = getView();
                    if (view != null) {
                        view.onReceiveResultConfig(configParam);
                    }
                }, getErrorHandler()));
    }


    public void mapTransactionToPayment(Statement.Transaction transaction, String ticket) {
        // Builds the request from the account stored by the last accountStatement call and the
        // chosen transaction, with the second argument set on the request. A null payment result
        // is ignored.
        AccountStatementDocumentRequest request = new AccountStatementDocumentRequest(getAccount(), transaction);
        request.ticket = ticket;
        addSubscription(
                mClient.accountStatementDocument(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(payment -> {
                            AccountStatementFragment view = getView();
                            if (view != null && payment != null) {
                                view.onReceiveSelectedPayment(payment);
                            }
                        }, getErrorHandler()));
    }

    private Account getAccount() {
        return new Account(mAccountNumber);
    }

    /**
     * Начинает выгрузку выписки по счёту в файл заданного формата.
     */
    public void exportDocument(String dateFrom, String dateTo, String fileType) {
        // Cancelling the progress dialog clears every subscription held by this presenter, not
        // only the export. getView is used here without a null check, so a view must be attached
        // when export starts.
        getView().showOperationProgress(dialogInterface -> clearSubscriptions());
        // Network and file work run on the io scheduler. The Uri is delivered on the main thread
        // and passed on only while a view is attached.
        addSubscription(loadAndSave(dateFrom, dateTo, fileType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    BaseFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        onDocumentDownloadComplete(result);
                    }
                }, getErrorHandler()));
    }


    protected Observable<Uri> loadAndSave(String dateFrom, String dateTo, String fileType) {
        // Maps the user-facing format name to an extension, a MIME type and the server's format
        // code.
        FileExtension fileExt = formatToFileExtension(fileType);
        return mClient.exportAccountStatement(mAccountNumber, dateFrom, dateTo, fileExt.dataFormatType)
                .flatMap(urlPath -> {
                    return Observable.fromCallable(() -> {
                        URL objUrl = getUrl(urlPath);
                        Request request = new Request.Builder()
                                .url(objUrl)
                                .build();
                        // Blocking call, run on the scheduler that exportDocument selects. A
                        // non-success HTTP status becomes an IOException and reaches the error
                        // handler.
                        Response response = App.getBaseComponent().getOkHttpClient().newCall(request).execute();
                        if (!response.isSuccessful()) {
                            throw new IOException();
                        }
                        // Имя файла берётся из параметра fileName строки запроса
                        String calc = (I.of(objUrl.getQuery().split("&"))
                                .first(it -> it.startsWith("fileName=")));
                        String defaultFileName = String.format("account_statement.%1$s", fileExt.dataFormatType);
                        // Without a fileName parameter, the default name uses the server format
                        // code as its extension, so the 1C format gives account_statement.1C.
                        // Otherwise the "fileName=" prefix is stripped, so fileName=st.pdf becomes
                        // st.pdf.
                        String fileName = TextUtils.isEmpty(calc)
                                ? defaultFileName :
                                calc.replaceAll("fileName=", "");
                        // getName keeps only the last path segment, so a/b/st.txt becomes st.txt.
                        // An empty result, a single dot or a double dot falls back to the default
                        // name.
                        fileName = new File(fileName).getName();
                        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                            fileName = defaultFileName;
                        }
                        // The stream is closed in the finally block of whichever save branch runs
                        // below.
                        InputStream is = response.body().byteStream();

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            return saveForAndroidQ(is, fileName, fileExt);
                        } else {

                            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            if (!dir.exists()) {
                                boolean isCreated = dir.mkdirs();
                                if (!isCreated) throw new IOException();
                            }
                            File file = new File(dir, fileName);
                            // Comparing canonical paths requires the file to sit directly inside
                            // the Downloads directory; a name that resolves anywhere else aborts
                            // with IOException.
                            File parent = file.getCanonicalFile().getParentFile();
                            if (parent == null || !parent.equals(dir.getCanonicalFile())) {
                                throw new IOException();
                            }
                            // An existing file with this name is removed before writing, and the
                            // delete result is not checked.
                            if (file.exists()) {
                                //noinspection ResultOfMethodCallIgnored
                                file.delete();
                            }
                            log("Файл назначения: " + file.toString());
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                byte[] buffer = new byte[256];
                                // Copies in 256-byte chunks until read returns -1 at end of
                                // stream; a return of 0 also ends the loop.
                                for (; ; ) {
                                    int s = is.read(buffer);
                                    if (s <= 0) {
                                        break;
                                    }
                                    fos.write(buffer, 0, s);
                                }
                                fos.flush();
                            } finally {
                                is.close();
                                fos.close();
                            }
                            // The returned Uri for the saved file is built by UriUtils from the
                            // app context.
                            return UriUtils.getPublicUri(getAppContext(), file);
                        }
                    });
                });
    }

    /**
     * Inserts a Downloads row with name, MIME type and relative path, then streams the bytes into
     * the Uri the resolver returns. Both streams are closed even if copying fails. The
     * MediaStore.Downloads columns need Android Q, which loadAndSave checks before calling.
     */
    private Uri saveForAndroidQ(InputStream is, String fileName, FileExtension fileExt) throws Exception {

        ContentValues v = new ContentValues();
        v.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
        v.put(MediaStore.Downloads.MIME_TYPE, fileExt.contentType);
        v.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        ContentResolver resolver = getAppContext().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, v);

        OutputStream os = resolver.openOutputStream(uri);
        try {
            byte[] buffer = new byte[256];
            for (; ; ) {
                int s = is.read(buffer);
                if (s <= 0) {
                    break;
                }
                os.write(buffer, 0, s);
            }
        } finally {
            is.close();
            os.close();
        }

        return uri;
    }

    @Override
    protected void onDocumentDownloadComplete(Uri uri) {
        getView().onDocumentDownloadComplete(uri);
    }

    private URL getUrl(String urlPart) {
        // Removes the /api_xml/ segment from the configured base URL and appends the
        // server-relative path. If the result is malformed, onError throws when a view is
        // attached; otherwise null is returned.
        String baseUrl = App.getConfig().BASE_URL.replace("/api_xml/", "");
        URL objUrl = null;
        try {
            objUrl = new URL(baseUrl + urlPart);
        } catch (MalformedURLException e) {
            onError(e);
        }
        return objUrl;
    }

    /**
     * Logs the exception. Only when a view is attached does it throw a CommonException with the
     * generic process-error text and the OTHER error type; with no view it returns normally.
     */
    private void onError(Exception e) {
        log(e.toString());
        BaseFragment view = getView();
        if (view != null) {
            throw new CommonException(
                    view.getString(R.string.msg_process_error),
                    CommonException.ErrorType.OTHER.toString());
        }
    }

    /**
     * Each listed format name maps to a fixed triple, and any other name gets PDF. fileType must
     * be non-null, because a switch on a null String throws NullPointerException.
     */
    public FileExtension formatToFileExtension(String fileType) {
        switch (fileType) {
            case "1C":
                return new FileExtension(".txt", "text/plain", "1C");
            case "УФЭБС":
                return new FileExtension(".xml", "text/plain", "ufebs");
            case "Excel":
                return new FileExtension(".xls", "application/vnd.ms-excel", "xls");
            default:
                return new FileExtension(".pdf", "application/pdf", "pdf");
        }
    }

    /**
     * Groups the three format-dependent values. The server format code also serves as the
     * extension of the default file name.
     */
    public static class FileExtension {

        // расширение файла
        public String extension;
        // тип для записи в MediaStore
        public String contentType;
        // параметр запроса на выгрузку выписки
        public String dataFormatType;

        public FileExtension(String extension, String contentType, String dataFormatType) {
            this.extension = extension;
            this.contentType = contentType;
            this.dataFormatType = dataFormatType;
        }
    }
}
