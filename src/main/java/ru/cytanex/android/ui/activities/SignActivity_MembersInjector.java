/*
 * Fills SignActivity's two injected fields from providers. injectMembers takes one instance from
 * each provider, the presenter first and then the SMS retriever starter, and assigns them through
 * the static inject methods. Those methods can also be called directly to set a single field.
 * SignActivity requests injection only while its presenter is still null, so both fields are set
 * together.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;

public final class SignActivity_MembersInjector implements MembersInjector<SignActivity> {
  private final Provider<SignPresenter> presenterProvider;

  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider;

  public SignActivity_MembersInjector(
      Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider) {
    this.presenterProvider = presenterProvider;
    this.smsRetrieverStarterProvider = smsRetrieverStarterProvider;
  }

  public static MembersInjector<SignActivity> create(
      Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider) {
    return new SignActivity_MembersInjector(presenterProvider, smsRetrieverStarterProvider);
  }

  @Override
  public void injectMembers(SignActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider.get());
  }

  public static void injectPresenter(SignActivity instance, SignPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSmsRetrieverStarter(
      SignActivity instance, SmsRetrieverStarter smsRetrieverStarter) {
    instance.smsRetrieverStarter = smsRetrieverStarter;
  }
}
