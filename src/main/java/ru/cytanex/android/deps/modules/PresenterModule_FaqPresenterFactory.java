/*
 * Supplies FaqPresenter by calling faqPresenter on the held PresenterModule with an IsFrontApi
 * read from its provider. A null result is turned into an exception instead of being returned.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.faq.FaqPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_FaqPresenterFactory implements Factory<FaqPresenter> {
  private final PresenterModule module;
  private final Provider<IsFrontApi> isFrontApiProvider;
  public PresenterModule_FaqPresenterFactory(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }
  @Override
  public FaqPresenter get() {
    // Each call resolves IsFrontApi again and builds a new presenter, because nothing is stored
    // here.
    return faqPresenter(module, isFrontApiProvider.get());
  }
  public static PresenterModule_FaqPresenterFactory create(PresenterModule module, Provider<IsFrontApi> isFrontApiProvider) {
    return new PresenterModule_FaqPresenterFactory(module, isFrontApiProvider);
  }
  /**
   * This static helper lets callers build a FaqPresenter from a module and an IsFrontApi without a
   * factory object.
   */
  public static FaqPresenter faqPresenter(PresenterModule instance, IsFrontApi isFrontApi) {
    return Preconditions.checkNotNullFromProvides(instance.faqPresenter(isFrontApi));
  }
}
