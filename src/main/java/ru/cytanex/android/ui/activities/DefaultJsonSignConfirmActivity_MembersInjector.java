/*
 * Fills DefaultJsonSignConfirmActivity's injected fields from three providers. injectMembers first
 * runs SignActivity_MembersInjector's static methods for the inherited presenter and
 * smsRetrieverStarter. It then runs its own injectPresenter for the subclass's
 * DefaultJsonSignConfirmPresenter field. The two presenter providers supply different types, and
 * the subclass field is set in a separate step after the inherited ones.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.service.SmsRetrieverStarter;
import ru.cytanex.android.ui.presenters.DefaultJsonSignConfirmPresenter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;

public final class DefaultJsonSignConfirmActivity_MembersInjector implements MembersInjector<DefaultJsonSignConfirmActivity> {
  private final Provider<SignPresenter> presenterProvider;

  private final Provider<SmsRetrieverStarter> smsRetrieverStarterProvider;

  /**
   * This supplies the subclass's own presenter, separate from the SignPresenter provider above.
   */
  private final Provider<DefaultJsonSignConfirmPresenter> confirmPresenterProvider;

  public DefaultJsonSignConfirmActivity_MembersInjector(Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<DefaultJsonSignConfirmPresenter> confirmPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.smsRetrieverStarterProvider = smsRetrieverStarterProvider;
    this.confirmPresenterProvider = confirmPresenterProvider;
  }

  public static MembersInjector<DefaultJsonSignConfirmActivity> create(
      Provider<SignPresenter> presenterProvider,
      Provider<SmsRetrieverStarter> smsRetrieverStarterProvider,
      Provider<DefaultJsonSignConfirmPresenter> confirmPresenterProvider) {
    return new DefaultJsonSignConfirmActivity_MembersInjector(presenterProvider, smsRetrieverStarterProvider, confirmPresenterProvider);
  }

  @Override
  public void injectMembers(DefaultJsonSignConfirmActivity instance) {
    SignActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, smsRetrieverStarterProvider.get());
    injectPresenter(instance, confirmPresenterProvider.get());
  }

  /**
   * This shares its name with SignActivity_MembersInjector.injectPresenter but takes the confirm
   * presenter and writes the subclass's package-access field.
   */
  public static void injectPresenter(DefaultJsonSignConfirmActivity instance,
      DefaultJsonSignConfirmPresenter presenter) {
    instance.presenter = presenter;
  }
}
