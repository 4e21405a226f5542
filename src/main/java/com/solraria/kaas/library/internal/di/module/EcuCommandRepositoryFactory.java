/*
 * Supplies EcuCommandRepository by passing the RepositoryFactory from its provider to
 * AppModule.provideEcuCommandRepository each time get() runs.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandRepositoryFactory implements Provider {
  private final AppModule module;

  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  /**
   * Private, so instances come only from create().
   */
  private EcuCommandRepositoryFactory(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public Object get() {
    // The provider is consulted before the module method runs; a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideEcuCommandRepository(repositoryFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EcuCommandRepositoryFactory create(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new EcuCommandRepositoryFactory(module, repositoryFactoryProvider);
  }
}
