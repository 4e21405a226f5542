/*
 * Supplies RtcSyncRepository on each get() by handing the RepositoryFactory from its provider to
 * AppModule.provideRtcSyncRepository.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RtcSyncRepositoryFactory implements Provider {
  private final AppModule module;

  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  /**
   * Private constructor: instances are made only through create(), which takes the module and the
   * provider.
   */
  private RtcSyncRepositoryFactory(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public Object get() {
    // Rejects a null repository with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRtcSyncRepository(repositoryFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RtcSyncRepositoryFactory create(AppModule module,
      Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new RtcSyncRepositoryFactory(module, repositoryFactoryProvider);
  }
}
