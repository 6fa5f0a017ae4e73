/*
 * Dagger factory producing a DeveloperPresenter through the module's providesloginPresenter
 * method. On each get() it fetches an IsFrontApi from clientProvider and passes it to that method.
 * The result is checked for null before it is returned, so a module returning null fails at
 * injection time rather than later.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_ProvidesloginPresenterFactory implements Factory<DeveloperPresenter> {
	private final PresenterModule module;
	private final Provider<IsFrontApi> clientProvider;

	public PresenterModule_ProvidesloginPresenterFactory(PresenterModule module, Provider<IsFrontApi> clientProvider) {
		this.module = module;
		this.clientProvider = clientProvider;
	}

	@Override
	public DeveloperPresenter get() {
		return providesloginPresenter(module, clientProvider.get());
	}

	public static PresenterModule_ProvidesloginPresenterFactory create(PresenterModule module, Provider<IsFrontApi> clientProvider) {
		return new PresenterModule_ProvidesloginPresenterFactory(module, clientProvider);
	}

	public static DeveloperPresenter providesloginPresenter(PresenterModule instance, IsFrontApi client) {
		return Preconditions.checkNotNullFromProvides(instance.providesloginPresenter(client));
	}
}
