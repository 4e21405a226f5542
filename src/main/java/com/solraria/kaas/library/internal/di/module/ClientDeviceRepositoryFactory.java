/*
 * Supplies ClientDeviceRepository by taking a RepositoryFactory from the injected provider and
 * passing it to AppModule.provideClientDeviceRepository on each get() call.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientDeviceRepositoryFactory implements Provider {
  private final AppModule module;

  /**
   * Resolved again on each get(), so any caching of the RepositoryFactory depends on this
   * provider.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private ClientDeviceRepositoryFactory(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public Object get() {
    // A null repository from the module is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideClientDeviceRepository(repositoryFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientDeviceRepositoryFactory create(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new ClientDeviceRepositoryFactory(module, repositoryFactoryProvider);
  }
}
