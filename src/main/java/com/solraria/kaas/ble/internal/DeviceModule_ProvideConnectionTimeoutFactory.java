/*
 * Provider of the connection Timeout. get delegates to the module, which builds a new 20-second
 * Timeout on each call, and a null result throws NullPointerException.
 */
package com.solraria.kaas.ble.internal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.polidea.rxandroidble2.Timeout;

public final class DeviceModule_ProvideConnectionTimeoutFactory implements Provider<Timeout> {
  private final DeviceModule module;

  public DeviceModule_ProvideConnectionTimeoutFactory(DeviceModule module) {
    this.module = module;
  }

  @Override
  public Timeout get() {
    return provideConnectionTimeout(module);
  }

  /**
   * create only stores the module, so a null module fails at get, not here.
   */
  public static DeviceModule_ProvideConnectionTimeoutFactory create(DeviceModule module) {
    return new DeviceModule_ProvideConnectionTimeoutFactory(module);
  }

  public static Timeout provideConnectionTimeout(DeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideConnectionTimeout(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
