/*
 * Fills a SignRevokePaymentActivity's injected fields from three providers. It first sets the
 * inherited presenter and SMS retriever starter through SignActivity_MembersInjector, then the
 * activity's own public SignRevokePaymentPresenter field. Each injectMembers call takes one value
 * from each provider, superclass fields first.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;
import ru.cytanex.android.ui.presenters.sign.SignRevokePaymentPresenter;

public final class SignRevokePaymentActivity_MembersInjector implements MembersInjector<SignRevokePaymentActivity> {
  private final Provider<SignPresenter> presenterProvider;

  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider;

  /**
   * Supplies the field that the activity's onCreate checks for null before running component
   * injection.
   */
  private final Provider<SignRevokePaymentPresenter> signRevokePaymentPresenterProvider;

  public SignRevokePaymentActivity_MembersInjector(Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<SignRevokePaymentPresenter> signRevokePaymentPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.smsRetrieverStarterProvider = smsRetrieverStarterProvider;
    this.signRevokePaymentPresenterProvider = signRevokePaymentPresenterProvider;
  }

  public static MembersInjector<SignRevokePaymentActivity> create(
      Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<SignRevokePaymentPresenter> signRevokePaymentPresenterProvider) {
    return new SignRevokePaymentActivity_MembersInjector(presenterProvider, smsRetrieverStarterProvider, signRevokePaymentPresenterProvider);
  }

  @Override
  public void injectMembers(SignRevokePaymentActivity instance) {
    // The inherited presenter field receives a SignPresenter. The subclass field of the same name
    // gets the revoke presenter afterwards.
    SignActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider.get());
    injectPresenter(instance, signRevokePaymentPresenterProvider.get());
  }

  /**
   * Static, so a caller holding an instance and a presenter can set the field without building an
   * injector.
   */
  public static void injectPresenter(SignRevokePaymentActivity instance,
      SignRevokePaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}
