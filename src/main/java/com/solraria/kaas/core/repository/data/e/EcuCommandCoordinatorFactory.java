/*
 * Dependency-injection factory for EcuCommandCoordinator that holds one provider for each
 * constructor dependency. Instances come only from the static create method, which takes the
 * providers in api, cache, mapper order.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.DeviceCache;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class EcuCommandCoordinatorFactory implements Provider {
  private final Provider<RestApi> apiProvider;
  private final Provider<DeviceCache> cacheProvider;
  private final Provider<EcuCommandPrivateDataMapper> mapperProvider;

  private EcuCommandCoordinatorFactory(Provider<RestApi> provider,
      Provider<DeviceCache> provider2,
      Provider<EcuCommandPrivateDataMapper> provider3) {
    this.apiProvider = provider;
    this.cacheProvider = provider2;
    this.mapperProvider = provider3;
  }

  @Override
  public final Object get() {
    // Each call pulls a value from all three providers and builds a new coordinator, passing them
    // in the constructor's order: api, cache, mapper.
    return new EcuCommandCoordinator(this.apiProvider.get(),
        this.cacheProvider.get(),
        this.mapperProvider.get());
  }

  public static EcuCommandCoordinatorFactory create(Provider<RestApi> provider,
      Provider<DeviceCache> provider2,
      Provider<EcuCommandPrivateDataMapper> provider3) {
    return new EcuCommandCoordinatorFactory(provider, provider2, provider3);
  }
}
