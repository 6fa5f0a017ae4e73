/*
 * Stateless Dagger factory for AuthCodeManager. create() returns one shared factory built lazily
 * by the holder class, while each get() constructs a new AuthCodeManager.
 */
package ru.cytanex.android.gcm;

import dagger.internal.Factory;

public final class AuthCodeManager_Factory implements Factory<AuthCodeManager> {
  @Override
  public AuthCodeManager get() {
    return newInstance();
  }

  public static AuthCodeManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthCodeManager newInstance() {
    return new AuthCodeManager();
  }

  private static final class InstanceHolder {
    private static final AuthCodeManager_Factory INSTANCE = new AuthCodeManager_Factory();
  }
}
