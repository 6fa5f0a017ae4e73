/*
 * Dagger module for the app's shared services, built from the application Context and from one
 * another. The Context yields the storage, notification, location, input and image-loading
 * objects. One OkHttpClient is built first and then shared by IsFrontApi, the push client and
 * JsonApi. DataManager wraps IsFrontApi, and SessionManager combines the Context, IsFrontApi and a
 * ScreenStarter bound elsewhere in the graph.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ntfs.NotificationsDbHelper;
import ru.cytanex.android.utils.ApiExceptionHook;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.QueryInterceptor;
import ru.cytanex.android.utils.ScreenStarter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

import rx.schedulers.Schedulers;

@dagger.Module
public class NetworkModule {

    @Provides
    @Singleton
    public OkHttpClient provideOkClient(Context context) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        // Each 120-second timeout covers one phase on its own (connecting, reading or writing), so
        // a slow call can take well over two minutes in total.
        b.connectTimeout(120, TimeUnit.SECONDS);
        b.readTimeout(120, TimeUnit.SECONDS);
        b.writeTimeout(120, TimeUnit.SECONDS);
        // With redirects turned off, a 3xx response comes back to the caller as it is instead of
        // being followed.
        b.followRedirects(false);
        // The HTTP cache lives in the app's cache directory and is capped at 5 * 1024 * 1024 =
        // 5,242,880 bytes.
        b.cache(new Cache(context.getCacheDir(), 5 * 1024 * 1024));
        // A network interceptor runs only for requests that reach the network, not for answers
        // served from the cache above.
        b.addNetworkInterceptor(new QueryInterceptor());
        return b.build();
    }

    @Provides
    @Singleton
    public SharedPrefs provideSharedPrefs(Context context) {
        return new SharedPrefs(context);
    }

    @Provides
    @Singleton
    public EncryptedStore provideEncryptedStore(Context context) {
        return new EncryptedStore(context);
    }

    @Provides
    @Singleton
    public NotificationsDbHelper provideNotificationsDbHelper(Context context) {
        return new NotificationsDbHelper(context, Schedulers.io());
    }

    @Provides
    @Singleton
    public NotificationManagerCompat provideNotificationManager(Context context) {
        return NotificationManagerCompat.from(context);
    }

    @Provides
    @Singleton
    public IsFrontApi provideIsFrontApi(OkHttpClient client) {
        // BASE_URL is read from App.getConfig() when this provider first runs, so the config must
        // be ready by then. The client passed in is the shared one built above.
        return new IsFrontApi.Builder(client)
                .setExceptionHook(new ApiExceptionHook())
                .setScheduler(Schedulers.io())
                .setEndpoint(App.getConfig().BASE_URL)
                .build();
    }

    @Provides
    @Singleton
    public DataManager provideDataManager(IsFrontApi client) {
        return new DataManager(client);
    }

    @Provides
    @Singleton
    public LocationManager provideLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    public SessionManager provideSessionManager(Context context, IsFrontApi api, ScreenStarter screenStarter) {
        return new SessionManager(context, api, screenStarter);
    }

    @Provides
    @Singleton
    public AuthCodeManager provideAuthCodeManager() {
        return new AuthCodeManager();
    }

    @Provides
    @Singleton
    public PushApiClient providePushApiClient(OkHttpClient okClient) {
        return new PushApiClient(okClient, "https://api.bank.example:1443");
    }

    @Provides
    @Singleton
    public InputMethodManager provideInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    @Singleton
    public ImageLoader provideImageLoader(Context context) {
        // getInstance returns the library's process-wide loader, so the configuration applied here
        // affects every user of ImageLoader in the process.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(getImageLoaderConfig(context).build());
        return imageLoader;
    }

    private ImageLoaderConfiguration.Builder getImageLoaderConfig(Context context) {
        // Empty URIs and failed loads both show ic_empty. Each view is cleared before a load so a
        // reused view does not keep its old picture, and loaded images are kept in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .build();

        return new ImageLoaderConfiguration
                .Builder(context)
                .memoryCacheSize(2 * 1024 * 1024)
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(options);
    }

    @Provides
    @Singleton
    public GcmClient provideGcmClient(Context context) {
        return null;
    }

    @Provides
    @Singleton
    public JsonApi provideJsonApi(OkHttpClient okHttpClient){
        return new JsonApi.Builder()
                .setScheduler(Schedulers.io())
                .setOkHttpClient(okHttpClient)
                .setEndpoint("https://api.bank.example:1443/api_xml/".replace("api_xml/",""))
                .build();
    }
}
