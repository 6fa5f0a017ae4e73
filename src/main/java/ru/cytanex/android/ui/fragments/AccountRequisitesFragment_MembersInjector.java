/*
 * Dagger MembersInjector for AccountRequisitesFragment. It holds a Provider of
 * AccountRequisitesPresenter, gets a presenter from it in injectMembers and assigns it with
 * inject_presenter directly into the fragment's public _presenter field. The fragment triggers
 * this in onAttach only when the field is empty, and it needs the presenter before startRequest
 * runs in onCreateView.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;

public final class AccountRequisitesFragment_MembersInjector
        implements MembersInjector<AccountRequisitesFragment> {
    private final Provider<AccountRequisitesPresenter> _presenterProvider;

    public AccountRequisitesFragment_MembersInjector(
            Provider<AccountRequisitesPresenter> _presenterProvider) {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<AccountRequisitesFragment> create(
            Provider<AccountRequisitesPresenter> _presenterProvider) {
        return new AccountRequisitesFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(AccountRequisitesFragment instance) {
        inject_presenter(instance, _presenterProvider.get());
    }

    /**
     * Static assignment helper, so a presenter that has already been obtained can be set without
     * an injector instance.
     */
    public static void inject_presenter(
            AccountRequisitesFragment instance,
            AccountRequisitesPresenter _presenter) {
        instance._presenter = _presenter;
    }
}
