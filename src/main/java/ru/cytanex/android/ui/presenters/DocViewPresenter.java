/*
 * Exports a server document as a PDF into the device's public Downloads area and hands the
 * resulting Uri to a subclass. exportDocument shows a cancellable progress dialog, then runs
 * loadAndSave on an IO thread. In loadAndSave, the API returns Base64 text, which is decoded and
 * written out by save, and the result comes back on the main thread to onDocumentDownloadComplete.
 * save uses MediaStore on Android Q and later and a direct file write on older versions.
 * Cancelling the dialog clears the presenter's subscriptions, which stops a pending export.
 */
package ru.cytanex.android.ui.presenters;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class DocViewPresenter<T extends BaseFragment> extends Presenter<T> {

    protected final IsFrontApi mClient;

    public DocViewPresenter(IsFrontApi client) {
        mClient = client;
    }

    /**
     * Expects an attached view, since getView() is used at once; id and prefix are passed
     * unchanged to loadAndSave and together form the file name.
     */
    public void exportDocument(String id, String prefix) {

        // Покажем прогресс операции
        getView().showOperationProgress(dialog -> clearSubscriptions());

        // The subscription is registered so that the dialog's cancel callback, which calls
        // clearSubscriptions, can unsubscribe it; errors go to the shared handler and never reach
        // onDocumentDownloadComplete.
        addSubscription(loadAndSave(id, prefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fileUri -> {

                            // The view may have detached while the download ran; in that case
                            // progress is not hidden and no completion callback fires.
                            T view = getView();
                            if (view != null) {
                                view.hideProgress();

                                onDocumentDownloadComplete(fileUri);
                            }
                        },
                        getErrorHandler())
        );
    }

    /**
     * Keeps the API call, decoding and writing in one chain so that each caller chooses its own
     * schedulers; emits the Uri of the saved file.
     */
    protected Observable<Uri> loadAndSave(String id, String prefix) {
        return mClient.exportDocument(id, prefix, "pdf")
                .map(exportData -> {
                    try {
                        // For prefix "invoice_presented" and id "42" the name is
                        // "invoice_presented_42.pdf".
                        final String fileName = prefix + "_" + id + ".pdf";
                        byte[] bytes = Base64.decode(exportData, Base64.DEFAULT);

                        log("Размер файла: " + bytes.length);

                        final Uri result = save(bytes, fileName);
                        return result;
                    } catch (Exception e) {
                        log(e.toString());

                        // Сохранение не удалось
                        final T view = getView();
                        if (view != null) {
                            throw new CommonException(view.getString(R.string.msg_process_error),
                                    CommonException.ErrorType.OTHER.toString());
                        }

                        return null;
                    }
                });
    }

    /**
     * Throws on any I/O failure so that the map in loadAndSave can turn it into the user-facing
     * error.
     */
    protected Uri save(byte[] bytes, String fileName) throws Exception {
        // On Q and later, public Downloads is written through MediaStore rather than through a
        // File path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveForAndroidQ(bytes, fileName);
        }else {
            final File rootDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            if (!rootDownloads.exists()) {
                if (!rootDownloads.mkdirs()) {
                    throw new IOException();
                }
            }
            final File fileResult = new File(rootDownloads, fileName);
            // An existing file with the same name is removed first so the new export takes its
            // place.
            if (fileResult.exists()) {
                fileResult.delete();
            }
            log("Файл назначения: " + fileResult.toString());

            final FileOutputStream fos = new FileOutputStream(fileResult);
            try {
                fos.write(bytes);
                fos.flush();
            } finally {
                fos.close();
            }
            // The caller receives the Uri that UriUtils.getPublicUri builds from the app context
            // and the written file, not the raw path.
            return UriUtils.getPublicUri(getAppContext(), fileResult);
        }
    }

    /**
     * Inserts a Downloads row first so MediaStore creates the target entry, then streams the bytes
     * into it.
     */
    private Uri saveForAndroidQ(byte[] bytes, String fileName) throws Exception {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        final ContentResolver contentResolver = getAppContext().getContentResolver();

        final Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        try {
            final OutputStream stream = contentResolver.openOutputStream(uri);

            try {
                stream.write(bytes);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            // If writing fails, the inserted row is deleted so no empty entry stays in Downloads,
            // and the same exception is rethrown.
            contentResolver.delete(uri, null, null);
            throw e;
        }

        return uri;
    }

    /**
     * Runs on the main thread, only while a view is attached, after progress has been hidden.
     */
    protected abstract void onDocumentDownloadComplete(Uri fileUri);
}
