/*
 * Fills a SignConfirmActivity's injected fields from three providers. injectMembers first sets the
 * two fields declared higher up through SignActivity_MembersInjector. It then sets the activity's
 * own SignConfirmPresenter field. Each call takes one value from each provider.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.SignConfirmPresenter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;

public final class SignConfirmActivity_MembersInjector implements MembersInjector<SignConfirmActivity> {
  /**
   * Supplies a SignPresenter for the inherited presenter field, separate from the
   * SignConfirmPresenter provider below.
   */
  private final Provider<SignPresenter> presenterProvider;

  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider;

  private final Provider<SignConfirmPresenter> signConfirmPresenterProvider;

  public SignConfirmActivity_MembersInjector(Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<SignConfirmPresenter> signConfirmPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.smsRetrieverStarterProvider = smsRetrieverStarterProvider;
    this.signConfirmPresenterProvider = signConfirmPresenterProvider;
  }

  public static MembersInjector<SignConfirmActivity> create(
      Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<SignConfirmPresenter> signConfirmPresenterProvider) {
    return new SignConfirmActivity_MembersInjector(presenterProvider, smsRetrieverStarterProvider, signConfirmPresenterProvider);
  }

  @Override
  public void injectMembers(SignConfirmActivity instance) {
    // Inherited fields are written first and the subclass's own presenter field last.
    SignActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider.get());
    injectPresenter(instance, signConfirmPresenterProvider.get());
  }

  /**
   * The target field is package-private, so this writer only compiles from the activity's package.
   */
  public static void injectPresenter(SignConfirmActivity instance,
      SignConfirmPresenter presenter) {
    instance.presenter = presenter;
  }
}
