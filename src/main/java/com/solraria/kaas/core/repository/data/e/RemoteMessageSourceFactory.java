/*
 * Dependency-injection factory that builds a ClientDeviceRemoteDataSource from a RestApi provider.
 * Instances come only from create, and each get call returns a new data source.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class RemoteMessageSourceFactory implements Provider {
  private final Provider<RestApi> apiProvider;

  private RemoteMessageSourceFactory(Provider<RestApi> provider) {
    this.apiProvider = provider;
  }

  @Override
  public final Object get() {
    return new ClientDeviceRemoteDataSource(this.apiProvider.get());
  }

  public static RemoteMessageSourceFactory create(Provider<RestApi> provider) {
    return new RemoteMessageSourceFactory(provider);
  }
}
