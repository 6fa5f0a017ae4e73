/*
 * Dagger members injector that sets TPurposeEditText's package-visible presenter field from a
 * Provider. Each injectMembers call fetches a presenter from the provider and assigns it through
 * injectPresenter.
 */
package ru.cytanex.android.templates.views;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PurposeEditTextPresenter;

public final class TPurposeEditText_MembersInjector implements MembersInjector<TPurposeEditText> {
  private final Provider<PurposeEditTextPresenter> presenterProvider;

  public TPurposeEditText_MembersInjector(Provider<PurposeEditTextPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TPurposeEditText> create(
      Provider<PurposeEditTextPresenter> presenterProvider) {
    return new TPurposeEditText_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TPurposeEditText instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the given presenter directly, with no provider lookup, so callers can inject a ready
   * instance.
   */
  public static void injectPresenter(
      TPurposeEditText instance, PurposeEditTextPresenter presenter) {
    instance.presenter = presenter;
  }
}
