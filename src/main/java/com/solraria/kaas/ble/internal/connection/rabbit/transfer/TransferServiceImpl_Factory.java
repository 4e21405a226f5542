/*
 * Supplies TransferServiceImpl instances for dependency injection: it holds providers for the
 * protocol, the operation queue and the operations provider, and get() draws one value from each
 * provider and passes them to the constructor. create() wraps the three providers, while
 * newInstance() builds an instance directly from objects the caller already has.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import javax.inject.Provider;

public final class TransferServiceImpl_Factory implements Provider<TransferServiceImpl> {
  private final Provider<SegProtocol> segProtocolProvider;

  private final Provider<TransferOperationQueue> transferOperationQueueProvider;

  private final Provider<OperationsProvider> operationsProvider;

  public TransferServiceImpl_Factory(Provider<SegProtocol> segProtocolProvider,
      Provider<TransferOperationQueue> transferOperationQueueProvider,
      Provider<OperationsProvider> operationsProvider) {
    this.segProtocolProvider = segProtocolProvider;
    this.transferOperationQueueProvider = transferOperationQueueProvider;
    this.operationsProvider = operationsProvider;
  }

  @Override
  public TransferServiceImpl get() {
    // Each call builds a new instance, and its constructor subscribes to the protocol's
    // announcements, so keeping a single instance is left to whoever calls get().
    return newInstance(segProtocolProvider.get(), transferOperationQueueProvider.get(), operationsProvider.get());
  }

  public static TransferServiceImpl_Factory create(Provider<SegProtocol> segProtocolProvider,
      Provider<TransferOperationQueue> transferOperationQueueProvider,
      Provider<OperationsProvider> operationsProvider) {
    return new TransferServiceImpl_Factory(segProtocolProvider, transferOperationQueueProvider, operationsProvider);
  }

  public static TransferServiceImpl newInstance(SegProtocol segProtocol,
      TransferOperationQueue transferOperationQueue, OperationsProvider operationsProvider) {
    return new TransferServiceImpl(segProtocol, transferOperationQueue, operationsProvider);
  }
}
