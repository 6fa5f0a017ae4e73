/*
 * Fills a SignLoginActivity's injected fields from four providers. The first two feed the fields
 * inherited from SignActivity, through SignActivity_MembersInjector. The last two feed the fields
 * SignLoginActivity declares itself, including its own smsRetrieverStarter. Each injectMembers
 * call takes one value from every provider, in that order.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.SignLoginPresenter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;

public final class SignLoginActivity_MembersInjector implements MembersInjector<SignLoginActivity> {
  private final Provider<SignPresenter> presenterProvider;

  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider;

  private final Provider<SignLoginPresenter> _signPresenterProvider;

  /**
   * Second SmsRetrieverStarter provider, for the field SignLoginActivity declares. The other one
   * fills the inherited field of the same type, and nothing here ties the two to one instance.
   */
  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider2;

  public SignLoginActivity_MembersInjector(Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<SignLoginPresenter> _signPresenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider2) {
    this.presenterProvider = presenterProvider;
    this.smsRetrieverStarterProvider = smsRetrieverStarterProvider;
    this._signPresenterProvider = _signPresenterProvider;
    this.smsRetrieverStarterProvider2 = smsRetrieverStarterProvider2;
  }

  public static MembersInjector<SignLoginActivity> create(
      Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<SignLoginPresenter> _signPresenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider2) {
    return new SignLoginActivity_MembersInjector(presenterProvider, smsRetrieverStarterProvider, _signPresenterProvider, smsRetrieverStarterProvider2);
  }

  @Override
  public void injectMembers(SignLoginActivity instance) {
    // Superclass fields are written before the subclass's own.
    SignActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider.get());
    inject_signPresenter(instance, _signPresenterProvider.get());
    injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider2.get());
  }

  public static void inject_signPresenter(SignLoginActivity instance,
      SignLoginPresenter _signPresenter) {
    instance._signPresenter = _signPresenter;
  }

  /**
   * Writes the smsRetrieverStarter field declared on SignLoginActivity, which its onRetryClick
   * reads.
   */
  public static void injectSmsRetrieverStarter(SignLoginActivity instance,
      SmsRetrieverStarter smsRetrieverStarter) {
    instance.smsRetrieverStarter = smsRetrieverStarter;
  }
}
