/*
 * Dagger members injector that sets CreateMessageFragment.presenter to the value the supplied
 * Provider returns each time injectMembers runs.
 */
package ru.cytanex.android.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.CreateMessagePresenter;

public final class CreateMessageFragment_MembersInjector implements MembersInjector<CreateMessageFragment> {
  private final Provider<CreateMessagePresenter> presenterProvider;

  public CreateMessageFragment_MembersInjector(Provider<CreateMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreateMessageFragment> create(
      Provider<CreateMessagePresenter> presenterProvider) {
    return new CreateMessageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreateMessageFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The static form lets a caller inject a presenter it already holds; it writes the
   * package-private field directly, which requires being in the same package.
   */
  public static void injectPresenter(CreateMessageFragment instance,
      CreateMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
