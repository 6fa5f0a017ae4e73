package ru.cytanex.android;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import ru.cytanex.android.deps.components.BaseComponent;
import ru.cytanex.android.deps.components.PresenterComponent;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.TypefacesImpl;

/**
 * The application: holds the configuration, the Dagger components and the demo flag for the whole
 * process. The variant (PrioVtbApp) builds the components.
 */
public abstract class App extends Application {
    /** The channel PmGcmListenerService posts its notifications to. */
    public static final String NOTIFICATION_CHANNEL_ID = "default";

    private static final Config sConfig = new Config();
    private static BaseComponent sBaseComponent;
    private static PresenterComponent sPresenterComponent;
    private static boolean sIsDemo;

    @Override
    public void onCreate() {
        super.onCreate();
        // The presenter component depends on the base component, so the base one comes first.
        sBaseComponent = createBaseComponent();
        sPresenterComponent = createPresenterComponent();

        registerActivityLifecycleCallbacks(sBaseComponent.getSessionManager());
        TypefacesImpl.create(this);
        createNotificationChannel();
    }

    protected abstract BaseComponent createBaseComponent();

    protected abstract PresenterComponent createPresenterComponent();

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                getString(R.string.notification_channel_default), NotificationManager.IMPORTANCE_DEFAULT);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static BaseComponent getBaseComponent() {
        return sBaseComponent;
    }

    public static PresenterComponent getPresenterComponent() {
        return sPresenterComponent;
    }

    public static boolean isDemo() {
        return sIsDemo;
    }

    public static void setIsDemo(boolean isDemo) {
        sIsDemo = isDemo;
    }
}
