/*
 * Dagger factory that builds a new InvoiceNotifier on each get call. create returns one shared
 * factory instance, held lazily by a nested holder class.
 */
package ru.cytanex.android.utils;

import dagger.internal.Factory;

public final class InvoiceNotifier_Factory implements Factory<InvoiceNotifier> {
  @Override
  public InvoiceNotifier get() {
    return newInstance();
  }

  public static InvoiceNotifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InvoiceNotifier newInstance() {
    return new InvoiceNotifier();
  }

  private static final class InstanceHolder {
    private static final InvoiceNotifier_Factory INSTANCE = new InvoiceNotifier_Factory();
  }
}
