/*
 * Dagger factory that builds a UserPaymentsPresenter by calling the module's
 * provide_userPaymentsPresenter with an IsFrontApi. The IsFrontApi is pulled from clientProvider
 * afresh on each get().
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_userPaymentsPresenterFactory implements Factory<UserPaymentsPresenter> {
	private final PresenterModule module;
	private final Provider<IsFrontApi> clientProvider;

	public PresenterModule_Provide_userPaymentsPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
		this.module = module;
		this.clientProvider = clientProvider;
	}

	@Override
	public UserPaymentsPresenter get() {
		return provide_userPaymentsPresenter(module, clientProvider.get());
	}

	public static PresenterModule_Provide_userPaymentsPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
		return new PresenterModule_Provide_userPaymentsPresenterFactory(module, clientProvider);
	}

	public static UserPaymentsPresenter provide_userPaymentsPresenter(PresenterModule instance, IsFrontApi client) {
		// checkNotNullFromProvides throws if the module method returns null, so get() never
		// returns a null presenter.
		return Preconditions.checkNotNullFromProvides(instance.provide_userPaymentsPresenter(client));
	}
}
