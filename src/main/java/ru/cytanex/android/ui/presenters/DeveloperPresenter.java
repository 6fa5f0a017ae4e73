/*
 * Developer-screen helpers: one points the network client at a configured endpoint, one writes log
 * text to external storage and offers to open the file, and one shows a log file in a scrollable
 * dialog that can save it again. File work runs on the IO scheduler, and dialogs are built on the
 * main thread. Each file operation shows progress first and hides it on success, while errors go
 * to the base error handler.
 */
package ru.cytanex.android.ui.presenters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.IsFrontApiError;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeveloperPresenter extends Presenter<DeveloperActivity> {
    private IsFrontApi _networkLayer;


    public DeveloperPresenter(IsFrontApi networkLayer) {
        _networkLayer = networkLayer;
    }

    /**
     * The passed Config object is changed in place to non-local before its BASE_URL becomes the
     * client's endpoint.
     */
    public void setConfig(Config _config) {
        _config.LOCAL = false;

        _networkLayer.setEndpoint(_config.BASE_URL);
    }

    public void saveLog(String s) {
        showProgress();
        // The source emits the written File, or an error if storage is not mounted or the write
        // fails.
        addSubscription(Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {

                String st = Environment.getExternalStorageState();
                // Any state other than MEDIA_MOUNTED fails with the actual state in the message.
                if (!TextUtils.equals(st, Environment.MEDIA_MOUNTED)) {
                    subscriber.onError(new IOException("Invalid media state: " + st));
                    return;
                }

                try {
                    File directory = Environment.getExternalStorageDirectory();
                    // The file goes into the external storage root and is named with the current
                    // time in the default locale plus a .txt extension.
                    String newFileName = (new SimpleDateFormat("yyyy-MM-dd hh-mm-ss", Locale.getDefault())).format(new Date()) + ".txt";
                    File file = new File(directory, newFileName);
                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        // String.getBytes encodes with the platform default charset.
                        fOut.write(s.getBytes());
                    } finally {
                        // The stream is closed even when the write throws; that exception then
                        // reaches onError through the outer catch.
                        fOut.close();
                    }
                    subscriber.onNext(file);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    hideProgress();
                    // The success dialog shows the absolute path. Its Open button starts a chooser
                    // for an ACTION_VIEW intent with the txt MIME type and a public Uri from
                    // UriUtils.
                    new AlertDialog.Builder(getView())
                            .setTitle("Успешно")
                            .setMessage("Сохранено в \"" + res.getAbsolutePath() + "\"")
                            .setPositiveButton("Открыть", (dialog, which) -> {
                                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                Intent promptOpenFile = new Intent(Intent.ACTION_VIEW);
                                String mimeType = mimeTypeMap.getMimeTypeFromExtension ("txt");
                                promptOpenFile.setDataAndType(UriUtils.getPublicUri(getView(), res), mimeType);
                                // The read-grant flag lets the chosen app open the Uri; the
                                // new-task flag starts it in its own task.
                                promptOpenFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try {
                                    getView().startActivity(Intent.createChooser (promptOpenFile, "Open"));
                                } catch (ActivityNotFoundException e) {
                                    List<IsFrontApiError> errors = new ArrayList<>();
                                    errors.add(new IsFrontApiError(getView().getString(R.string.msg_no_software)));
                                    getView().onReceiveError(errors);
                                    log(e.toString());
                                }

                            })
                            .setNegativeButton("OK", null)
                            .create().show();
                }, getErrorHandler()));
    }

    public void showLog(File file) {
        showProgress();
        addSubscription(Observable.just(file)
                .map(f -> {
                    StringBuilder text = new StringBuilder();
                    try {
                        InputStreamReader isr = new InputStreamReader(new FileInputStream (file));
                        BufferedReader br = new BufferedReader(isr);
                        try {
                            String line;
                            while ((line = br.readLine()) != null) {
                                text.append(line);
                                text.append("\n");
                            }
                        } finally {
                            // Closing the BufferedReader also closes the reader and file stream it
                            // wraps.
                            br.close();
                        }
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), e.toString());
                        text.append(e.toString());
                    }
                    return text.toString();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> {
                    hideProgress();

                    DeveloperActivity view = getView();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(view);


                    // The dialog body is a ScrollView holding one TextView with 15-pixel padding
                    // and size 12 text, and both share the same match-width, wrap-height layout
                    // params.
                    ScrollView textScrollView = new ScrollView(view);

                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);


                    textScrollView.setLayoutParams(lp);


                    TextView textView = new TextView(view);

                    textView.setPadding(15, 15, 15, 15);
                    textView.setLayoutParams(lp);
                    textView.setTextSize(12);

                    textView.setText(str);
                    textScrollView.addView(textView);

                    alertDialog.setTitle(file.getName());
                    alertDialog.setView(textScrollView);
                    alertDialog.setPositiveButton("Сохранить", (dialog, which) -> {
                        // If the storage permission check passes, the shown text is saved right
                        // away through saveLog; otherwise it is passed to the activity's setText.
                        if (PermissionUtils.checkAndRequestExternalStorage(view))
                            saveLog(str);
                        else
                            view.setText(str);
                    });

                    alertDialog.show();

                }, getErrorHandler()));
    }

}
