/*
 * Dagger module built around the single App object. It supplies that object as the Context binding
 * and uses it to construct the cipher and fingerprint helpers, and it also builds a context-free
 * InvoiceNotifier. Each provider is marked @Singleton, so a scoped component reuses one instance
 * of each.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import ru.cytanex.android.App;
import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.InvoiceNotifier;
import ru.cytanex.android.utils.ScreenStarter;

/**
 * A module to wrap the Application instance and expose some objects from it
 */
@dagger.Module
public class AppModule {
    /**
     * Set once by the constructor and shared by every provider that needs a Context, so all of
     * them see the same application object.
     */
    private final App instance;

    public AppModule(App app) {
        instance = app;
    }

    /**
     * Allow the application context to be injected
     */
    @Provides
    @Singleton
    public Context provideContext() {
        return instance;
    }

    @Provides
    @Singleton
    public CipherManager provideCipherManager() {
        return new CipherManager(instance);
    }
    @Provides
    @Singleton
    public FingerprintAuthHelper provideFingerprintAuthHelper(){
        return  new FingerprintAuthHelper(instance);
    }

    @Provides
    @Singleton
    public InvoiceNotifier provideInvoiceNotifier(){
        return new InvoiceNotifier();
    }

    @Provides
    @Singleton
    public SmsRetrieverStarter provideSmsRetrieverStarter(){
        return null;
    }

    @Provides
    @Singleton
    public ScreenStarter provideScreenStarter(){
        return null;
    }
}
