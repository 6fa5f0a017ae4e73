/*
 * Dagger members injector that sets NtfsListStarterActivity's session manager field from its
 * provider whenever injectMembers runs. The static helper assigns the field directly.
 */
package ru.cytanex.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cytanex.android.utils.SessionManager;

public final class NtfsListStarterActivity_MembersInjector implements MembersInjector<NtfsListStarterActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  public NtfsListStarterActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<NtfsListStarterActivity> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new NtfsListStarterActivity_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(NtfsListStarterActivity instance) {
    // Runs through the presenter component's inject call in onCreate, before getState is read.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the activity class and this injector must stay
   * in the same package.
   */
  public static void injectSessionManager(
      NtfsListStarterActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
