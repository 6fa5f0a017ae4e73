/*
 * Dagger MembersInjector that fills AccountOperationsFragment._presenter from a Provider.
 * injectMembers asks the provider for a presenter on each call and passes it to inject_presenter,
 * which assigns the field directly; this is why the field cannot be private. The fragment reaches
 * this through App.getPresenterComponent().inject in onAttach.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountOperationsPresenter;

public final class AccountOperationsFragment_MembersInjector
        implements MembersInjector<AccountOperationsFragment> {
    private final Provider<AccountOperationsPresenter> _presenterProvider;

    public AccountOperationsFragment_MembersInjector(
            Provider<AccountOperationsPresenter> _presenterProvider) {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<AccountOperationsFragment> create(
            Provider<AccountOperationsPresenter> _presenterProvider) {
        return new AccountOperationsFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(AccountOperationsFragment instance) {
        inject_presenter(instance, _presenterProvider.get());
    }

    /**
     * Static, so a presenter that has already been obtained can be assigned without an injector
     * instance.
     */
    public static void inject_presenter(
            AccountOperationsFragment instance, AccountOperationsPresenter _presenter) {
        instance._presenter = _presenter;
    }
}
