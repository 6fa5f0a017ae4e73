/*
 * Implements BaseComponent by holding one caching provider per binding, created once in initialize
 * from factories over the two module instances. Each getter and member injection reads from these
 * providers, so the first request for a service creates it (and whatever it depends on) and later
 * requests return the cached object. Construction goes only through Builder, which requires an
 * AppModule and supplies a default NetworkModule when none is given.
 */
package ru.cytanex.android.deps.components;

import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.deps.modules.AppModule;
import ru.cytanex.android.deps.modules.AppModule_ProvideCipherManagerFactory;
import ru.cytanex.android.deps.modules.AppModule_ProvideContextFactory;
import ru.cytanex.android.deps.modules.AppModule_ProvideFingerprintAuthHelperFactory;
import ru.cytanex.android.deps.modules.AppModule_ProvideInvoiceNotifierFactory;
import ru.cytanex.android.deps.modules.AppModule_ProvideScreenStarterFactory;
import ru.cytanex.android.deps.modules.AppModule_ProvideSmsRetrieverStarterFactory;
import ru.cytanex.android.deps.modules.NetworkModule;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideAuthCodeManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideDataManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideEncryptedStoreFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideGcmClientFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideImageLoaderFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideInputMethodManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideIsFrontApiFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideJsonApiFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideLocationManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideNotificationManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideNotificationsDbHelperFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideOkClientFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvidePushApiClientFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideSessionManagerFactory;
import ru.cytanex.android.deps.modules.NetworkModule_ProvideSharedPrefsFactory;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ntfs.NotificationsDbHelper;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.adapters.TemplateAdapter;
import ru.cytanex.android.ui.adapters.TemplateAdapter_MembersInjector;
import ru.cytanex.android.ui.adapters.UserTemplateAdapter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthDialog_MembersInjector;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.android.utils.ScreenStarter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Every provider field is assigned exactly once in initialize and wrapped by DoubleCheck, so
   * each holds at most one instance for the life of this component.
   */
  private Provider<Context> provideContextProvider;

  private Provider<IsFrontApi> provideIsFrontApiProvider;

  private Provider<OkHttpClient> provideOkClientProvider;

  private Provider<JsonApi> provideJsonApiProvider;

  private Provider<GcmClient> provideGcmClientProvider;

  private Provider<SharedPrefs> provideSharedPrefsProvider;

  private Provider<EncryptedStore> provideEncryptedStoreProvider;

  private Provider<AuthCodeManager> provideAuthCodeManagerProvider;

  private Provider<NotificationsDbHelper> provideNotificationsDbHelperProvider;

  private Provider<NotificationManagerCompat> provideNotificationManagerProvider;

  private Provider<ScreenStarter> provideScreenStarterProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<PushApiClient> providePushApiClientProvider;

  private Provider<DataManager> provideDataManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<ImageLoader> provideImageLoaderProvider;

  private Provider<CipherManager> provideCipherManagerProvider;

  private Provider<FingerprintAuthHelper> provideFingerprintAuthHelperProvider;

  private Provider<InvoiceNotifier> provideInvoiceNotifierProvider;

  private Provider<InputMethodManager> provideInputMethodManagerProvider;

  private Provider<SmsRetrieverStarter> provideSmsRetrieverStarterProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked or defaulted
   * both modules.
   */
  private DaggerBaseComponent(AppModule appModuleParam, NetworkModule networkModuleParam) {
    initialize(appModuleParam, networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory is handed the provider fields it depends on at the moment of its
   * create call, so a provider must be assigned before any later line passes it along; moving a
   * line above its dependency would hand a null provider to the factory. Context comes first
   * because most NetworkModule factories take it.
   */
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam) {
    // DoubleCheck.provider caches the first value its wrapped factory returns and uses
    // double-checked locking, so concurrent first calls from several threads still yield one
    // shared instance.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // The OkHttpClient provider is created before the three API clients below so all of them
    // receive this same cached client provider.
    this.provideOkClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkClientFactory.create(networkModuleParam, provideContextProvider));
    this.provideIsFrontApiProvider = DoubleCheck.provider(NetworkModule_ProvideIsFrontApiFactory.create(networkModuleParam, provideOkClientProvider));
    this.provideJsonApiProvider = DoubleCheck.provider(NetworkModule_ProvideJsonApiFactory.create(networkModuleParam, provideOkClientProvider));
    this.provideGcmClientProvider = DoubleCheck.provider(NetworkModule_ProvideGcmClientFactory.create(networkModuleParam, provideContextProvider));
    this.provideSharedPrefsProvider = DoubleCheck.provider(NetworkModule_ProvideSharedPrefsFactory.create(networkModuleParam, provideContextProvider));
    this.provideEncryptedStoreProvider = DoubleCheck.provider(NetworkModule_ProvideEncryptedStoreFactory.create(networkModuleParam, provideContextProvider));
    // The only NetworkModule binding here that is handed no other provider; its factory gets just
    // the module.
    this.provideAuthCodeManagerProvider = DoubleCheck.provider(NetworkModule_ProvideAuthCodeManagerFactory.create(networkModuleParam));
    this.provideNotificationsDbHelperProvider = DoubleCheck.provider(NetworkModule_ProvideNotificationsDbHelperFactory.create(networkModuleParam, provideContextProvider));
    this.provideNotificationManagerProvider = DoubleCheck.provider(NetworkModule_ProvideNotificationManagerFactory.create(networkModuleParam, provideContextProvider));
    // ScreenStarter is assigned here, ahead of SessionManager, because the next line passes it in
    // together with the Context and IsFrontApi providers.
    this.provideScreenStarterProvider = DoubleCheck.provider(AppModule_ProvideScreenStarterFactory.create(appModuleParam));
    // SessionManager depends on three earlier providers, so asking for it first can trigger
    // creation of Context, OkHttpClient, IsFrontApi and ScreenStarter in turn.
    this.provideSessionManagerProvider = DoubleCheck.provider(NetworkModule_ProvideSessionManagerFactory.create(networkModuleParam, provideContextProvider, provideIsFrontApiProvider, provideScreenStarterProvider));
    this.providePushApiClientProvider = DoubleCheck.provider(NetworkModule_ProvidePushApiClientFactory.create(networkModuleParam, provideOkClientProvider));
    // DataManager receives the same IsFrontApi provider as SessionManager, so both get the one
    // cached IsFrontApi object.
    this.provideDataManagerProvider = DoubleCheck.provider(NetworkModule_ProvideDataManagerFactory.create(networkModuleParam, provideIsFrontApiProvider));
    this.provideLocationManagerProvider = DoubleCheck.provider(NetworkModule_ProvideLocationManagerFactory.create(networkModuleParam, provideContextProvider));
    this.provideImageLoaderProvider = DoubleCheck.provider(NetworkModule_ProvideImageLoaderFactory.create(networkModuleParam, provideContextProvider));
    this.provideCipherManagerProvider = DoubleCheck.provider(AppModule_ProvideCipherManagerFactory.create(appModuleParam));
    this.provideFingerprintAuthHelperProvider = DoubleCheck.provider(AppModule_ProvideFingerprintAuthHelperFactory.create(appModuleParam));
    this.provideInvoiceNotifierProvider = DoubleCheck.provider(AppModule_ProvideInvoiceNotifierFactory.create(appModuleParam));
    this.provideInputMethodManagerProvider = DoubleCheck.provider(NetworkModule_ProvideInputMethodManagerFactory.create(networkModuleParam, provideContextProvider));
    this.provideSmsRetrieverStarterProvider = DoubleCheck.provider(AppModule_ProvideSmsRetrieverStarterFactory.create(appModuleParam));
  }

  @Override
  public Context getContext() {
    // Each getter simply forwards to its cached provider; the first call does the construction
    // work, and every later call returns the stored object.
    return provideContextProvider.get();
  }

  @Override
  public IsFrontApi getIsFrontApi() {
    return provideIsFrontApiProvider.get();
  }

  @Override
  public JsonApi getJsonApi() {
    return provideJsonApiProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideOkClientProvider.get();
  }

  @Override
  public GcmClient getGcmClient() {
    return provideGcmClientProvider.get();
  }

  @Override
  public SharedPrefs getSharedPrefs() {
    return provideSharedPrefsProvider.get();
  }

  @Override
  public EncryptedStore getEncryptedStore() {
    return provideEncryptedStoreProvider.get();
  }

  @Override
  public AuthCodeManager getAuthCodeManager() {
    return provideAuthCodeManagerProvider.get();
  }

  @Override
  public NotificationsDbHelper getNotificationsDbHelper() {
    return provideNotificationsDbHelperProvider.get();
  }

  @Override
  public NotificationManagerCompat getNotificationManagerCompat() {
    return provideNotificationManagerProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return provideSessionManagerProvider.get();
  }

  @Override
  public PushApiClient getPushApiClient() {
    return providePushApiClientProvider.get();
  }

  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public LocationManager getLocationManager() {
    return provideLocationManagerProvider.get();
  }

  @Override
  public ImageLoader getImageLoader() {
    return provideImageLoaderProvider.get();
  }

  @Override
  public CipherManager getCipherSaver() {
    return provideCipherManagerProvider.get();
  }

  @Override
  public FingerprintAuthHelper getFingerprintAuthHelper() {
    return provideFingerprintAuthHelperProvider.get();
  }

  @Override
  public InvoiceNotifier getInvoiceNotifier() {
    return provideInvoiceNotifierProvider.get();
  }

  @Override
  public InputMethodManager getInputMethodManager() {
    return provideInputMethodManagerProvider.get();
  }

  @Override
  public ScreenStarter getScreenStarter() {
    return provideScreenStarterProvider.get();
  }

  @Override
  public SmsRetrieverStarter getSmsRetrieverStarter() {
    return provideSmsRetrieverStarterProvider.get();
  }

  @Override
  public void inject(FingerprintAuthDialog fingerprintAuthDialog) {
    // Delegates to the private helper, which assigns the dialog's auth helper field.
    injectFingerprintAuthDialog(fingerprintAuthDialog);
  }

  @Override
  public void inject(UserTemplateAdapter userTemplateAdapter) {
  }

  @Override
  public void inject(TemplateAdapter adapter) {
    injectTemplateAdapter(adapter);
  }

  /**
   * Sets the adapter's loader through TemplateAdapter_MembersInjector using the cached
   * ImageLoader, the same object getImageLoader returns; the instance is returned only so calls
   * can be chained.
   */
  private TemplateAdapter injectTemplateAdapter(TemplateAdapter instance) {
    TemplateAdapter_MembersInjector.injectLoader(instance, provideImageLoaderProvider.get());
    return instance;
  }

  /**
   * Assigns the dialog's auth helper from the cached FingerprintAuthHelper provider, so every
   * dialog injected by this component shares one helper object.
   */
  private FingerprintAuthDialog injectFingerprintAuthDialog(FingerprintAuthDialog instance) {
    FingerprintAuthDialog_MembersInjector.inject_authHelper(instance, provideFingerprintAuthHelperProvider.get());
    return instance;
  }

  /**
   * Collects the module instances before construction; each build call creates a new component
   * with its own provider caches, so objects cached by one component are not shared with another,
   * even one built from the same modules.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull rejects a null module at once by throwing NullPointerException,
     * instead of failing later inside build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * AppModule has no default: if appModule was never set, checkBuilderRequirement throws
     * IllegalStateException naming AppModule.class.
     */
    public BaseComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // A missing NetworkModule is replaced with a fresh default instance, so calling
      // networkModule on the builder is optional.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerBaseComponent(appModule, networkModule);
    }
  }
}
