/*
 * Declares the dependency graph for the app, built from the bindings in AppModule and
 * NetworkModule. Callers use the getters to fetch shared services such as networking clients,
 * storage, session handling and notification helpers. The three inject methods fill the annotated
 * fields of objects created outside the graph: a fingerprint dialog and two template adapters.
 */
package ru.cytanex.android.deps.components;

import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.deps.modules.AppModule;
import ru.cytanex.android.deps.modules.NetworkModule;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ntfs.NotificationsDbHelper;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.adapters.TemplateAdapter;
import ru.cytanex.android.ui.adapters.UserTemplateAdapter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.android.utils.ScreenStarter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

/**
 * Singleton scope ties each scoped binding to one component instance, so repeated getter calls on
 * the same component return the same object, while a second component built separately holds its
 * own copies.
 */
@Singleton
@Component(modules = {
        AppModule.class,
        NetworkModule.class,
})
public interface BaseComponent {
    Context getContext();

    DataManager getDataManager();

    // The getter name differs from its type; callers receive the CipherManager binding.
    CipherManager getCipherSaver();

    IsFrontApi getIsFrontApi();

    JsonApi getJsonApi();

    OkHttpClient getOkHttpClient();

    GcmClient getGcmClient();

    ScreenStarter getScreenStarter();

    SmsRetrieverStarter getSmsRetrieverStarter();

    SharedPrefs getSharedPrefs();

    EncryptedStore getEncryptedStore();

    SessionManager getSessionManager();

    LocationManager getLocationManager();

    AuthCodeManager getAuthCodeManager();

    ImageLoader getImageLoader();

    NotificationsDbHelper getNotificationsDbHelper();

    PushApiClient getPushApiClient();

    NotificationManagerCompat getNotificationManagerCompat();

    FingerprintAuthHelper getFingerprintAuthHelper();

    InvoiceNotifier getInvoiceNotifier();

    InputMethodManager getInputMethodManager();

    // Used for objects the graph does not construct itself, so their fields are assigned after the
    // caller creates them and must not be read before this call.
    void inject(FingerprintAuthDialog dialog);

    void inject(TemplateAdapter adapter);

    void inject(UserTemplateAdapter adapter);
}
