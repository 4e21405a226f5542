/*
 * Supplies a TransferOperationQueue by asking its injected provider for a
 * TransferOperationQueueImpl on each get() and routing it through
 * ConnectionModule.provideTransferOperationQueue, which returns it typed as the interface. The
 * static method bundles the module call and null check so callers can skip the factory instance.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideTransferOperationQueueFactory implements Provider {
  private final ConnectionModule module;

  /**
   * Asked once per get(); this provider alone decides whether queues are shared or new.
   */
  private final Provider<TransferOperationQueueImpl> transferOperationQueueProvider;

  public ConnectionModule_ProvideTransferOperationQueueFactory(ConnectionModule module,
      Provider<TransferOperationQueueImpl> transferOperationQueueProvider) {
    this.module = module;
    this.transferOperationQueueProvider = transferOperationQueueProvider;
  }

  @Override
  public TransferOperationQueue get() {
    // The implementation is fetched before the module call, so an error while building the queue
    // is thrown from here.
    return provideTransferOperationQueue(module, transferOperationQueueProvider.get());
  }

  public static ConnectionModule_ProvideTransferOperationQueueFactory create(
      ConnectionModule module,
      Provider<TransferOperationQueueImpl> transferOperationQueueProvider) {
    // Only records the module and provider; the queue is built lazily on get().
    return new ConnectionModule_ProvideTransferOperationQueueFactory(module, transferOperationQueueProvider);
  }

  public static TransferOperationQueue provideTransferOperationQueue(ConnectionModule instance,
      TransferOperationQueueImpl transferOperationQueue) {
    // The module's result goes through Preconditions.checkNotNull with a message stating that
    // null may not be returned.
    return Preconditions.checkNotNull(instance.provideTransferOperationQueue(transferOperationQueue), "Cannot return null from a non-@Nullable @Provides method");
  }
}
