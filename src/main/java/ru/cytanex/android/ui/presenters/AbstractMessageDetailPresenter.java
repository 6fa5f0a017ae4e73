/*
 * Downloads a message attachment and stores it in the public Downloads area so the fragment can
 * open it. The API returns the file as Base64 text; fromNetwork decodes it, save writes the bytes
 * and yields a Uri, and the Uri with its MIME type reaches the fragment on the main thread. On
 * Android Q and later the file is added through MediaStore, while older versions write it directly
 * into the Downloads directory.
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

import ru.cytanex.android.ui.fragments.AbstractMessageDetailFragment;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.MessageAttachment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbstractMessageDetailPresenter<T extends AbstractMessageDetailFragment> extends Presenter<T> {

    protected final IsFrontApi isFrontApi;

    public AbstractMessageDetailPresenter(IsFrontApi isFrontApi) {
        this.isFrontApi = isFrontApi;
    }

    public void downloadAttachment(String messageId) {
        // Progress is shown before the request; the error handler receives any failure, including
        // those re-thrown from fromNetwork.
        showProgress();
        Observable<Data> observable = fromNetwork(messageId);

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    AbstractMessageDetailFragment view = getView();
                    if (view != null) {
                        view.onAttachmentDownloaded(data.uri, data.mimeType);
                    }
                }, getErrorHandler())
        );
    }

    private Observable<Data> fromNetwork(String messageId) {
        return isFrontApi.bankMessageAttachment(messageId)
                .map((MessageAttachment a) -> {
                    try {
                        byte[] data = Base64.decode(a.content, Base64.DEFAULT);
                        Uri uri = save(data, a.filename, a.mimeType);
                        return new Data(uri, a.mimeType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        throw new RuntimeException("Не удалось загрузить файл");
                    }
                });
    }

    private Uri save(byte[] data, String filename, String mimeType) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveForAndroidQ(data, filename, mimeType);
        } else {
            // The directory is created when missing, and failure to create it aborts with an
            // IOException.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new IOException();
                }
            }
            File file = new File(dir, filename);
            // Rejects a name that resolves outside the directory: "../a.pdf" canonicalizes to the
            // parent folder, which does not start with the directory path plus a separator, so an
            // IOException is thrown.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new IOException();
            }
            // An existing file with the same name is deleted, so the download replaces it.
            if (file.exists()) {
                file.delete();
            }

            log("Файл назначения: " + file.toString());
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(data);
                fos.flush();
            } finally {
                fos.close();
            }

            return UriUtils.getPublicUri(getAppContext(), file);
        }
    }

    private Uri saveForAndroidQ(byte[] data, String filename, String mimeType) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // RELATIVE_PATH places the entry under Downloads; the file name comes only from
        // DISPLAY_NAME.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        ContentResolver resolver = getAppContext().getContentResolver();

        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        OutputStream outputStream = resolver.openOutputStream(uri);
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }

        return uri;
    }

    /**
     * Pairs the saved Uri with its MIME type so both pass through the stream as one item.
     */
    private static class Data {
        final Uri uri;
        final String mimeType;

        public Data(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

}
