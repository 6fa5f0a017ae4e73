/*
 * Sets the FingerprintAuthHelper field of a FingerprintAuthDialog for Dagger. injectMembers takes
 * a value from the provider and writes it through inject_authHelper.
 */
package ru.cytanex.android.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintAuthDialog_MembersInjector
    implements MembersInjector<FingerprintAuthDialog> {
  private final Provider<FingerprintAuthHelper> _authHelperProvider;

  public FingerprintAuthDialog_MembersInjector(
      Provider<FingerprintAuthHelper> _authHelperProvider) {
    this._authHelperProvider = _authHelperProvider;
  }

  public static MembersInjector<FingerprintAuthDialog> create(
      Provider<FingerprintAuthHelper> _authHelperProvider) {
    return new FingerprintAuthDialog_MembersInjector(_authHelperProvider);
  }

  @Override
  public void injectMembers(FingerprintAuthDialog instance) {
    // A value is requested from the provider on every call, so whether dialogs share one helper
    // depends on the provider.
    inject_authHelper(instance, _authHelperProvider.get());
  }

  public static void inject_authHelper(
      FingerprintAuthDialog instance, FingerprintAuthHelper _authHelper) {
    instance._authHelper = _authHelper;
  }
}
