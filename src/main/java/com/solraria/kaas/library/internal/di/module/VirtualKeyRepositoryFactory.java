/*
 * Supplies VirtualKeyRepository, the type SelectedVirtualKeyProvider depends on, by passing the
 * RepositoryFactory from its provider to AppModule.provideVirtualKeyRepository.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualKeyRepositoryFactory implements Provider {
  private final AppModule module;

  /**
   * Resolved on each get() call before the module method runs, so no factory instance is held
   * here.
   */
  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private VirtualKeyRepositoryFactory(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public Object get() {
    // A null repository becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideVirtualKeyRepository(repositoryFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VirtualKeyRepositoryFactory create(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new VirtualKeyRepositoryFactory(module, repositoryFactoryProvider);
  }
}
