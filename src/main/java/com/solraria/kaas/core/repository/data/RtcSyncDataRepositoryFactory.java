/*
 * Provider that builds a new RtcSyncDataRepository on every get() from the current value of its
 * single RemoteVirtualKeySourceProvider provider. The constructor is private, so instances come
 * from the static create().
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.RemoteVirtualKeySourceProvider;

import javax.inject.Provider;

public final class RtcSyncDataRepositoryFactory implements Provider<RtcSyncDataRepository> {
  private final Provider<RemoteVirtualKeySourceProvider> rtcSyncDataStoreFactoryProvider;

  private RtcSyncDataRepositoryFactory(
      Provider<RemoteVirtualKeySourceProvider> rtcSyncDataStoreFactoryProvider) {
    this.rtcSyncDataStoreFactoryProvider = rtcSyncDataStoreFactoryProvider;
  }

  /**
   * The wrapped provider is asked on each call, not once when this factory is made.
   */
  @Override
  public RtcSyncDataRepository get() {
    return new RtcSyncDataRepository(rtcSyncDataStoreFactoryProvider.get());
  }

  public static RtcSyncDataRepositoryFactory create(
      Provider<RemoteVirtualKeySourceProvider> rtcSyncDataStoreFactoryProvider) {
    return new RtcSyncDataRepositoryFactory(rtcSyncDataStoreFactoryProvider);
  }
}
