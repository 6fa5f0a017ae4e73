/*
 * Implements Dagger's MembersInjector for CustomerMessagesListFragment. It keeps a Provider of the
 * list presenter, and on each injectMembers call it fetches an instance and writes it into the
 * fragment's public _presenter field. Whether that instance is new or shared is decided by the
 * provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CustomerMessagesListPresenter;

public final class CustomerMessagesListFragment_MembersInjector implements MembersInjector<CustomerMessagesListFragment>
{
    private final Provider<CustomerMessagesListPresenter> _presenterProvider;

    public CustomerMessagesListFragment_MembersInjector(Provider<CustomerMessagesListPresenter> _presenterProvider)
    {
        this._presenterProvider = _presenterProvider;
    }

    public static MembersInjector<CustomerMessagesListFragment> create(Provider<CustomerMessagesListPresenter> _presenterProvider)
    {
        return new CustomerMessagesListFragment_MembersInjector(_presenterProvider);
    }

    @Override
    public void injectMembers(CustomerMessagesListFragment instance)
    {
        inject_presenter(instance, _presenterProvider.get());
    }

    /**
     * Sets _presenter directly to the given instance without using the provider, replacing any
     * value already there.
     */
    public static void inject_presenter(CustomerMessagesListFragment instance, CustomerMessagesListPresenter _presenter)
    {
        instance._presenter = _presenter;
    }
}
