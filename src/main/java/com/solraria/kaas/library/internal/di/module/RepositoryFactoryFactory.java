/*
 * Produces the RepositoryFactory by resolving a config from its provider and passing it to
 * AppModule.provideRepositoryFactory, which initialises the shared instance with that config.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactoryFactory implements Provider {
  private final AppModule module;

  private final Provider<RepositoryFactory.Config> configProvider;

  private RepositoryFactoryFactory(AppModule module,
      Provider<RepositoryFactory.Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    // Each call re-runs provideRepositoryFactory and therefore its init step, unless the caller
    // caches the result; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRepositoryFactory(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryFactoryFactory create(AppModule module,
      Provider<RepositoryFactory.Config> configProvider) {
    return new RepositoryFactoryFactory(module, configProvider);
  }
}
