/*
 * Supplies DetailFaqPresenter by reading IsFrontApi from its provider on each get(). It passes
 * that value to detailFaqPresenter on the stored PresenterModule, and the result must be non-null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.faq.DetailFaqPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_DetailFaqPresenterFactory implements Factory<DetailFaqPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  public PresenterModule_DetailFaqPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }
  @Override
  public DetailFaqPresenter get() {
    // The provider is queried on every call, and this class never keeps a presenter between calls.
    return detailFaqPresenter(module, isFrontApiProvider.get());
  }
  public static PresenterModule_DetailFaqPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    return new PresenterModule_DetailFaqPresenterFactory(module, isFrontApiProvider);
  }
  /**
   * This calls the module method by name, so a change to that method's name or parameters must be
   * mirrored here.
   */
  public static DetailFaqPresenter detailFaqPresenter(PresenterModule instance, IsFrontApi isFrontApi) {
    return Preconditions.checkNotNullFromProvides(instance.detailFaqPresenter(isFrontApi));
  }
}
