/*
 * Fills FaqFragment's presenter field from a provider. injectMembers asks the provider for one
 * presenter on each call and hands it to the static injectPresenter, which writes the field
 * directly.
 */
package ru.cytanex.android.ui.fragments.faq;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.faq.FaqPresenter;

public final class FaqFragment_MembersInjector implements MembersInjector<FaqFragment>
{
    private final Provider<FaqPresenter> presenterProvider;

    public FaqFragment_MembersInjector(Provider<FaqPresenter> presenterProvider)
    {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FaqFragment> create(Provider<FaqPresenter> presenterProvider)
    {
        return new FaqFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FaqFragment instance)
    {
        // Whether a fresh or a shared presenter comes back depends on the provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(FaqFragment faqFragment, FaqPresenter presenter)
    {
        faqFragment.presenter = presenter;
    }
}
