/*
 * Builds PurposeEditTextPresenter by resolving IsFrontApi on each get() and passing it to
 * PresenterModule.provide_purposeEditTextPresenter, rejecting null.
 */
package ru.cytanex.android.deps.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cytanex.android.ui.presenters.PurposeEditTextPresenter;
import ru.cytanex.api.IsFrontApi;

public final class PresenterModule_Provide_purposeEditTextPresenterFactory implements Factory<PurposeEditTextPresenter> {
  private final PresenterModule module;

  /**
   * The same IsFrontApi dependency that other factories call clientProvider; only the name
   * differs, and it is resolved on every get().
   */
  private final Provider<IsFrontApi> isFrontApiProvider;

  public PresenterModule_Provide_purposeEditTextPresenterFactory(
      PresenterModule module,
      Provider<IsFrontApi> isFrontApiProvider) {
    this.module = module;
    this.isFrontApiProvider = isFrontApiProvider;
  }

  @Override
  public PurposeEditTextPresenter get() {
    // No instance is cached, so every call goes back to the provider and runs the module method
    // again.
    return provide_purposeEditTextPresenter(module, isFrontApiProvider.get());
  }

  public static PresenterModule_Provide_purposeEditTextPresenterFactory create(
      PresenterModule module,
      Provider<IsFrontApi> isFrontApiProvider) {
    return new PresenterModule_Provide_purposeEditTextPresenterFactory(
        module, isFrontApiProvider);
  }

  public static PurposeEditTextPresenter provide_purposeEditTextPresenter(
      PresenterModule instance,
      IsFrontApi isFrontApi) {
    // If the module method returns null, a NullPointerException is thrown here instead of being
    // returned to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provide_purposeEditTextPresenter(isFrontApi));
  }
}
