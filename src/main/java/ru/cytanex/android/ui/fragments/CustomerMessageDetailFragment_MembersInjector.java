/*
 * Implements Dagger's MembersInjector for CustomerMessageDetailFragment. It keeps a Provider of
 * the presenter, and on each injectMembers call it fetches an instance and writes it into the
 * fragment's package-private presenter field. Whether that instance is new or shared is decided by
 * the provider.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CustomerMessageDetailPresenter;

public final class CustomerMessageDetailFragment_MembersInjector implements MembersInjector<CustomerMessageDetailFragment>
{
    private final Provider<CustomerMessageDetailPresenter> presenterProvider;

    public CustomerMessageDetailFragment_MembersInjector(Provider<CustomerMessageDetailPresenter> presenterProvider)
    {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CustomerMessageDetailFragment> create(Provider<CustomerMessageDetailPresenter> presenterProvider)
    {
        return new CustomerMessageDetailFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CustomerMessageDetailFragment instance)
    {
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Sets the field directly to the given presenter without using the provider. The method works
     * only because it lives in the fragment's package.
     */
    public static void injectPresenter(CustomerMessageDetailFragment instance, CustomerMessageDetailPresenter presenter)
    {
        instance.presenter = presenter;
    }
}
