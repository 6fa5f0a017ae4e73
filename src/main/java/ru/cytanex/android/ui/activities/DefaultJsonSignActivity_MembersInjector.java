/*
 * Fills the two injected fields of DefaultJsonSignActivity from providers. injectMembers takes one
 * instance from each provider per call and assigns the presenter first, then smsRetrieverStarter.
 * Because onCreate injects only when presenter is null, a presenter set earlier through
 * injectPresenter is kept.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.sign.DefaultJsonSignPresenter;

public final class DefaultJsonSignActivity_MembersInjector implements MembersInjector<DefaultJsonSignActivity> {
  private final Provider<DefaultJsonSignPresenter> presenterProvider;

  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider;

  public DefaultJsonSignActivity_MembersInjector(Provider<DefaultJsonSignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider) {
    this.presenterProvider = presenterProvider;
    this.smsRetrieverStarterProvider = smsRetrieverStarterProvider;
  }

  public static MembersInjector<DefaultJsonSignActivity> create(
      Provider<DefaultJsonSignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider) {
    return new DefaultJsonSignActivity_MembersInjector(presenterProvider, smsRetrieverStarterProvider);
  }

  @Override
  public void injectMembers(DefaultJsonSignActivity instance) {
    // Each get() call may hand out a fresh or a shared instance, depending on how the provider is
    // bound.
    injectPresenter(instance, presenterProvider.get());
    injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider.get());
  }

  public static void injectPresenter(DefaultJsonSignActivity instance,
      DefaultJsonSignPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * smsRetrieverStarter has package access, so this direct write works only from the activity's
   * package.
   */
  public static void injectSmsRetrieverStarter(DefaultJsonSignActivity instance,
      SmsRetrieverStarter smsRetrieverStarter) {
    instance.smsRetrieverStarter = smsRetrieverStarter;
  }
}
