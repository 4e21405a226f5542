/*
 * Dependency-injection factory that builds a VirtualKeySourceProvider from a MessageCache provider
 * and a RestApi provider. Instances come only from the static create method.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.cache.MessageCache;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class EcuMessageVersionFactory implements Provider {
  private final Provider<MessageCache> numberProvider;
  private final Provider<RestApi> apiProvider;

  private EcuMessageVersionFactory(Provider<MessageCache> provider, Provider<RestApi> provider2) {
    this.numberProvider = provider;
    this.apiProvider = provider2;
  }

  @Override
  public final Object get() {
    // Each call draws a fresh value from both providers and constructs a new
    // VirtualKeySourceProvider, passing the cache first.
    return new VirtualKeySourceProvider(this.numberProvider.get(),
        this.apiProvider.get());
  }

  public static EcuMessageVersionFactory create(Provider<MessageCache> provider,
      Provider<RestApi> provider2) {
    return new EcuMessageVersionFactory(provider, provider2);
  }
}
