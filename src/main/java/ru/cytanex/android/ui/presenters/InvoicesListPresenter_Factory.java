/*
 * Dagger factory for InvoicesListPresenter. It reads the API client from its provider on each
 * get() and calls the package-private constructor through newInstance, which is possible because
 * the factory is in the same package.
 */
package ru.cytanex.android.ui.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cytanex.api.IsFrontApi;

@SuppressWarnings("WeakerAccess")
public final class InvoicesListPresenter_Factory implements Factory<InvoicesListPresenter> {
  private final Provider<IsFrontApi> isFrontApiProvider;

  public InvoicesListPresenter_Factory(Provider<IsFrontApi> isFrontApiProvider) {
    this.isFrontApiProvider = isFrontApiProvider;
  }

  @Override
  public InvoicesListPresenter get() {
    return newInstance(isFrontApiProvider.get());
  }

  public static InvoicesListPresenter_Factory create(Provider<IsFrontApi> isFrontApiProvider) {
    return new InvoicesListPresenter_Factory(isFrontApiProvider);
  }

  public static InvoicesListPresenter newInstance(IsFrontApi isFrontApi) {
    return new InvoicesListPresenter(isFrontApi);
  }
}
