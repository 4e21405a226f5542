/*
 * Hands out a SegProtocol by fetching a SegProtocolImpl from its injected provider on each get()
 * and passing it through ConnectionModule.provideSegProtocol. The static method does the module
 * call and null check and needs no factory instance.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideSegProtocolFactory implements Provider {
  private final ConnectionModule module;

  /**
   * Queried on every get(); whether it returns a fresh object is set by that provider.
   */
  private final Provider<SegProtocolImpl> segProtocolProvider;

  public ConnectionModule_ProvideSegProtocolFactory(ConnectionModule module,
      Provider<SegProtocolImpl> segProtocolProvider) {
    this.module = module;
    this.segProtocolProvider = segProtocolProvider;
  }

  @Override
  public SegProtocol get() {
    // The implementation is obtained first, then typed as SegProtocol by the module.
    return provideSegProtocol(module, segProtocolProvider.get());
  }

  public static ConnectionModule_ProvideSegProtocolFactory create(ConnectionModule module,
      Provider<SegProtocolImpl> segProtocolProvider) {
    // Stores the arguments without providing anything yet.
    return new ConnectionModule_ProvideSegProtocolFactory(module, segProtocolProvider);
  }

  public static SegProtocol provideSegProtocol(ConnectionModule instance,
      SegProtocolImpl segProtocol) {
    // The module's result goes through Preconditions.checkNotNull with a message stating that
    // null may not be returned.
    return Preconditions.checkNotNull(instance.provideSegProtocol(segProtocol), "Cannot return null from a non-@Nullable @Provides method");
  }
}
