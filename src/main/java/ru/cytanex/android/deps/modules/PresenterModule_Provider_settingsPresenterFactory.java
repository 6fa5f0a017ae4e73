/*
 * Dagger factory that builds a SettingsPresenter from the module's provider_settingsPresenter
 * method. It holds eight dependency providers and resolves none of them until get() is called.
 * Each get() then pulls one value from every provider and passes them to the static method, which
 * delegates to the module. The module instance is shared across calls, while each provider's own
 * scoping decides whether the dependencies are new or reused.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.SettingsPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

public final class PresenterModule_Provider_settingsPresenterFactory implements Factory<SettingsPresenter> {
	private final PresenterModule module;
	private final Provider<IsFrontApi> clProvider;
	private final Provider<SharedPrefs> pfProvider;
	private final Provider<CipherManager> managerProvider;
	private final Provider<SessionManager> sessionManagerProvider;
	private final Provider<FingerprintAuthHelper> fingHelperProvider;
	private final Provider<Context> contextProvider;
	private final Provider<DataManager> dataManagerProvider;
	private final Provider<JsonApi> jsonApiProvider;

	/**
	 * The providers are only stored here, so building the factory never triggers construction of
	 * any dependency.
	 */
	public PresenterModule_Provider_settingsPresenterFactory(PresenterModule module, Provider<IsFrontApi> clProvider, Provider<SharedPrefs> pfProvider, Provider<CipherManager> managerProvider, Provider<SessionManager> sessionManagerProvider, Provider<FingerprintAuthHelper> fingHelperProvider, Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
		this.module = module;
		this.clProvider = clProvider;
		this.pfProvider = pfProvider;
		this.managerProvider = managerProvider;
		this.sessionManagerProvider = sessionManagerProvider;
		this.fingHelperProvider = fingHelperProvider;
		this.contextProvider = contextProvider;
		this.dataManagerProvider = dataManagerProvider;
		this.jsonApiProvider = jsonApiProvider;
	}

	@Override
	public SettingsPresenter get() {
		// The providers are read in the same order as the module method's parameters. Each call
		// reads all eight again, so a provider with no scope yields a fresh object every time.
		return provider_settingsPresenter(module, clProvider.get(), pfProvider.get(), managerProvider.get(), sessionManagerProvider.get(), fingHelperProvider.get(), contextProvider.get(), dataManagerProvider.get(), jsonApiProvider.get());
	}

	/**
	 * Unlike a holder-based factory, this allocates a new factory on each call. It does no
	 * validation of the providers it receives.
	 */
	public static PresenterModule_Provider_settingsPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clProvider, Provider<SharedPrefs> pfProvider, Provider<CipherManager> managerProvider, Provider<SessionManager> sessionManagerProvider, Provider<FingerprintAuthHelper> fingHelperProvider, Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider, Provider<JsonApi> jsonApiProvider) {
		return new PresenterModule_Provider_settingsPresenterFactory(module, clProvider, pfProvider, managerProvider, sessionManagerProvider, fingHelperProvider, contextProvider, dataManagerProvider, jsonApiProvider);
	}

	public static SettingsPresenter provider_settingsPresenter(PresenterModule instance, IsFrontApi cl, SharedPrefs pf, CipherManager manager, SessionManager sessionManager, FingerprintAuthHelper fingHelper, Context context, DataManager dataManager, JsonApi jsonApi) {
		// The static form lets callers that already hold the eight values skip the providers. The
		// not-null check throws if the module returns null.
		return Preconditions.checkNotNullFromProvides(instance.provider_settingsPresenter(cl, pf, manager, sessionManager, fingHelper, context, dataManager, jsonApi));
	}
}
