/*
 * A javax.inject Provider that builds an OperationsProviderImpl. It keeps a Provider of
 * SegProtocol, and each get call builds a new instance. create wraps a provider, and newInstance
 * builds from a SegProtocol that is already available.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import javax.inject.Provider;

public final class OperationsProviderImpl_Factory implements Provider<OperationsProviderImpl> {
  private final Provider<SegProtocol> segProtocolProvider;

  public OperationsProviderImpl_Factory(final Provider<SegProtocol> segProtocolProvider) {
    this.segProtocolProvider = segProtocolProvider;
  }

  @Override
  public OperationsProviderImpl get() {
    // The SegProtocol is fetched at each call, not when the factory is built.
    return newInstance(segProtocolProvider.get());
  }

  public static OperationsProviderImpl_Factory create(final Provider<SegProtocol> segProtocolProvider) {
    return new OperationsProviderImpl_Factory(segProtocolProvider);
  }

  public static OperationsProviderImpl newInstance(final SegProtocol segProtocol) {
    return new OperationsProviderImpl(segProtocol);
  }
}
