/*
 * Dagger members injector for PmGcmListenerService. It keeps one provider per injected field. On
 * injectMembers it asks each provider once and writes the result straight into the service's
 * package-private fields. The static inject methods each set one field and are what injectMembers
 * calls; they can assign those fields without setters because they are in the service's package.
 * No value is checked for null, and no assignment depends on another, so their order carries no
 * meaning.
 */
package ru.cytanex.android.google.gcm;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.ntfs.NotificationsDbHelper;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.SharedPrefs;

public final class PmGcmListenerService_MembersInjector implements MembersInjector<PmGcmListenerService> {
    private final Provider<PushApiClient> pushApiClientProvider;

    private final Provider<NotificationsDbHelper> dbHelperProvider;

    private final Provider<NotificationManagerCompat> notificationManagerProvider;

    private final Provider<EncryptedStore> storeProvider;

    private final Provider<AuthCodeManager> authCodeManagerProvider;

    private final Provider<SharedPrefs> sharedPrefsProvider;

    public PmGcmListenerService_MembersInjector(
            Provider<PushApiClient> pushApiClientProvider,
            Provider<NotificationsDbHelper> dbHelperProvider,
            Provider<NotificationManagerCompat> notificationManagerProvider,
            Provider<EncryptedStore> storeProvider,
            Provider<AuthCodeManager> authCodeManagerProvider,
            Provider<SharedPrefs> sharedPrefsProvider) {
        this.pushApiClientProvider = pushApiClientProvider;
        this.dbHelperProvider = dbHelperProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.storeProvider = storeProvider;
        this.authCodeManagerProvider = authCodeManagerProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
    }

    /**
     * Static entry point that takes the providers in the same order as the constructor and simply
     * forwards them.
     */
    public static MembersInjector<PmGcmListenerService> create(
            Provider<PushApiClient> pushApiClientProvider,
            Provider<NotificationsDbHelper> dbHelperProvider,
            Provider<NotificationManagerCompat> notificationManagerProvider,
            Provider<EncryptedStore> storeProvider,
            Provider<AuthCodeManager> authCodeManagerProvider,
            Provider<SharedPrefs> sharedPrefsProvider) {
        return new PmGcmListenerService_MembersInjector(
                pushApiClientProvider,
                dbHelperProvider,
                notificationManagerProvider,
                storeProvider,
                authCodeManagerProvider,
                sharedPrefsProvider);
    }

    @Override
    public void injectMembers(PmGcmListenerService instance) {
        // Each provider is asked once per call. Whether the service receives a shared or a new
        // instance depends on how that provider is scoped, not on this class.
        injectPushApiClient(instance, pushApiClientProvider.get());
        injectDbHelper(instance, dbHelperProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectStore(instance, storeProvider.get());
        injectAuthCodeManager(instance, authCodeManagerProvider.get());
        injectSharedPrefs(instance, sharedPrefsProvider.get());
    }

    /**
     * Plain assignment with no null check: a provider that returns null leaves the field null.
     */
    public static void injectPushApiClient(PmGcmListenerService instance, PushApiClient pushApiClient) {
        instance.pushApiClient = pushApiClient;
    }

    public static void injectDbHelper(PmGcmListenerService instance, NotificationsDbHelper dbHelper) {
        instance.dbHelper = dbHelper;
    }

    public static void injectNotificationManager(PmGcmListenerService instance,
            NotificationManagerCompat notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectStore(PmGcmListenerService instance, EncryptedStore store) {
        instance.store = store;
    }

    public static void injectAuthCodeManager(PmGcmListenerService instance, AuthCodeManager authCodeManager) {
        instance.authCodeManager = authCodeManager;
    }

    public static void injectSharedPrefs(PmGcmListenerService instance, SharedPrefs sharedPrefs) {
        instance.sharedPrefs = sharedPrefs;
    }
}
