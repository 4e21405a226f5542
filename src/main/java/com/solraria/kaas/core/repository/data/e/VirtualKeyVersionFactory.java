/*
 * Dependency-injection factory that builds a RemoteVirtualKeySourceProvider from a RestApi
 * provider. Instances come only from create, and each get call returns a new object.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class VirtualKeyVersionFactory implements Provider {
  private final Provider<RestApi> apiProvider;

  private VirtualKeyVersionFactory(Provider<RestApi> provider) {
    this.apiProvider = provider;
  }

  @Override
  public final Object get() {
    return new RemoteVirtualKeySourceProvider(this.apiProvider.get());
  }

  public static VirtualKeyVersionFactory create(Provider<RestApi> provider) {
    return new VirtualKeyVersionFactory(provider);
  }
}
