package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.store.RtcSyncDataStoreFactory;

import javax.inject.Provider;

public final class RtcSyncDataRepositoryFactory implements Provider<RtcSyncDataRepository> {
  private final Provider<RtcSyncDataStoreFactory> rtcSyncDataStoreFactoryProvider;

  private RtcSyncDataRepositoryFactory(
      Provider<RtcSyncDataStoreFactory> rtcSyncDataStoreFactoryProvider) {
    this.rtcSyncDataStoreFactoryProvider = rtcSyncDataStoreFactoryProvider;
  }

  @Override
  public RtcSyncDataRepository get() {
    return new RtcSyncDataRepository(rtcSyncDataStoreFactoryProvider.get());
  }

  public static RtcSyncDataRepositoryFactory create(
      Provider<RtcSyncDataStoreFactory> rtcSyncDataStoreFactoryProvider) {
    return new RtcSyncDataRepositoryFactory(rtcSyncDataStoreFactoryProvider);
  }
}
