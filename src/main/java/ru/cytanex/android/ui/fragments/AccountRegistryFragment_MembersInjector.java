/*
 * Dagger MembersInjector for AccountRegistryFragment. injectMembers takes a presenter from the
 * Provider and hands it to inject_presenter, which writes it straight into the fragment's public
 * _presenter field. onAttach triggers this injection through App.getPresenterComponent() only
 * while that field is still null.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountRegistryPresenter;

public final class AccountRegistryFragment_MembersInjector
        implements MembersInjector<AccountRegistryFragment> {
    private final Provider<AccountRegistryPresenter> _presenterProvider;

    public AccountRegistryFragment_MembersInjector(
            Provider<AccountRegistryPresenter> _presenterProvider) {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<AccountRegistryFragment> create(
            Provider<AccountRegistryPresenter> _presenterProvider) {
        return new AccountRegistryFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(AccountRegistryFragment instance) {
        inject_presenter(instance, _presenterProvider.get());
    }

    /**
     * Static helper that assigns a presenter which has already been obtained, without needing an
     * injector instance.
     */
    public static void inject_presenter(
            AccountRegistryFragment instance, AccountRegistryPresenter _presenter) {
        instance._presenter = _presenter;
    }
}
