/*
 * Dependency-injection factory that builds a ClientDeviceDataRepository from a provided remote
 * data source. The private constructor leaves the static create method as the only way to get a
 * factory, and each get call constructs a new repository.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.e.ClientDeviceRemoteDataSource;

import javax.inject.Provider;

public final class ClientDeviceDataRepositoryFactory implements Provider {
  private final Provider<ClientDeviceRemoteDataSource> sourceProvider;

  private ClientDeviceDataRepositoryFactory(Provider<ClientDeviceRemoteDataSource> provider) {
    this.sourceProvider = provider;
  }

  @Override
  public final Object get() {
    return new ClientDeviceDataRepository(this.sourceProvider.get());
  }

  public static ClientDeviceDataRepositoryFactory create(Provider<ClientDeviceRemoteDataSource> provider) {
    return new ClientDeviceDataRepositoryFactory(provider);
  }
}
