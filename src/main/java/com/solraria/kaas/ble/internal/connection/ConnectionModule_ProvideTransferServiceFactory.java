/*
 * Produces a TransferService by pulling a TransferServiceImpl from its injected provider on each
 * get() and handing it through ConnectionModule.provideTransferService. The static method performs
 * the module call and null check and can be used without creating the factory.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideTransferServiceFactory implements Provider {
  private final ConnectionModule module;

  /**
   * Consulted every get(); sharing of the instance depends on this provider.
   */
  private final Provider<TransferServiceImpl> transferServiceProvider;

  public ConnectionModule_ProvideTransferServiceFactory(ConnectionModule module,
      Provider<TransferServiceImpl> transferServiceProvider) {
    this.module = module;
    this.transferServiceProvider = transferServiceProvider;
  }

  @Override
  public TransferService get() {
    // The implementation is obtained first, so failures in building it surface from this call.
    return provideTransferService(module, transferServiceProvider.get());
  }

  public static ConnectionModule_ProvideTransferServiceFactory create(ConnectionModule module,
      Provider<TransferServiceImpl> transferServiceProvider) {
    // Keeps both arguments; nothing is created until get().
    return new ConnectionModule_ProvideTransferServiceFactory(module, transferServiceProvider);
  }

  public static TransferService provideTransferService(ConnectionModule instance,
      TransferServiceImpl transferService) {
    // The module's result goes through Preconditions.checkNotNull with a message stating that
    // null may not be returned.
    return Preconditions.checkNotNull(instance.provideTransferService(transferService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
