/*
 * Builds SegProtocolImpl instances from providers of a BLE connection and a maximum frame size.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import javax.inject.Provider;

import com.polidea.rxandroidble2.RxBleConnection;

public final class SegProtocolImpl_Factory implements Provider<SegProtocolImpl> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  private final Provider<Integer> maxFrameSizeProvider;

  public SegProtocolImpl_Factory(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<Integer> maxFrameSizeProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
    this.maxFrameSizeProvider = maxFrameSizeProvider;
  }

  @Override
  public SegProtocolImpl get() {
    return newInstance(rxBleConnectionProvider.get(), maxFrameSizeProvider.get());
  }

  public static SegProtocolImpl_Factory create(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<Integer> maxFrameSizeProvider) {
    return new SegProtocolImpl_Factory(rxBleConnectionProvider, maxFrameSizeProvider);
  }

  /**
   * Builds directly from the given values without going through any provider.
   */
  public static SegProtocolImpl newInstance(RxBleConnection rxBleConnection, int maxFrameSize) {
    return new SegProtocolImpl(rxBleConnection, maxFrameSize);
  }
}
