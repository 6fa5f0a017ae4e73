/*
 * Fills FaqViewFragment's presenter field from a provider. create wraps a provider. injectMembers
 * takes one presenter from it per call and passes it to the static injectPresenter, which assigns
 * the field directly.
 */
package ru.cytanex.android.ui.fragments.faq;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.faq.DetailFaqPresenter;

public final class FaqViewFragment_MembersInjector implements MembersInjector<FaqViewFragment>
{
    private final Provider<DetailFaqPresenter> presenterProvider;

    public FaqViewFragment_MembersInjector(Provider<DetailFaqPresenter> presenterProvider)
    {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FaqViewFragment> create(Provider<DetailFaqPresenter> presenterProvider)
    {
        return new FaqViewFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FaqViewFragment instance)
    {
        // Whether each call yields a new or a shared presenter depends on the provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(FaqViewFragment faqViewFragment, DetailFaqPresenter presenter)
    {
        faqViewFragment.presenter = presenter;
    }
}
