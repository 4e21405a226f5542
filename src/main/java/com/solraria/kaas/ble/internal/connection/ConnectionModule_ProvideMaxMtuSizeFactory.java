/*
 * Yields the MTU size from the module as a boxed Integer; no null check applies since the module
 * returns a primitive.
 */
package com.solraria.kaas.ble.internal.connection;

import javax.inject.Provider;

public final class ConnectionModule_ProvideMaxMtuSizeFactory implements Provider {
  private final ConnectionModule module;

  public ConnectionModule_ProvideMaxMtuSizeFactory(ConnectionModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    // An IllegalArgumentException for an unsupported device type propagates out of this call.
    return provideMaxMtuSize(module);
  }

  public static ConnectionModule_ProvideMaxMtuSizeFactory create(ConnectionModule module) {
    return new ConnectionModule_ProvideMaxMtuSizeFactory(module);
  }

  public static int provideMaxMtuSize(ConnectionModule instance) {
    return instance.provideMaxMtuSize();
  }
}
