/*
 * Dependency-injection factory for EcuMessageGateway that holds a cache provider and an API
 * provider. Instances come only from the static create method.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.SharedDeviceCache;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class EcuMessageGatewayFactory implements Provider {
  private final Provider<SharedDeviceCache> cacheProvider;
  private final Provider<RestApi> apiProvider;

  private EcuMessageGatewayFactory(Provider<SharedDeviceCache> provider, Provider<RestApi> provider2) {
    this.cacheProvider = provider;
    this.apiProvider = provider2;
  }

  @Override
  public final Object get() {
    // Each call takes a fresh value from both providers and builds a new gateway, with the cache
    // first to match the constructor.
    return new EcuMessageGateway(this.cacheProvider.get(),
        this.apiProvider.get());
  }

  public static EcuMessageGatewayFactory create(Provider<SharedDeviceCache> provider, Provider<RestApi> provider2) {
    return new EcuMessageGatewayFactory(provider, provider2);
  }
}
