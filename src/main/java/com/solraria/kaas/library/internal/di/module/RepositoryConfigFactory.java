/*
 * Builds a repository config on each get() by first resolving a CertificatePinner from its
 * provider and then calling AppModule.provideRepositoryConfig with it.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.CertificatePinner;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryConfigFactory implements Provider {
  private final AppModule module;

  /**
   * Feeds the pinner into the config, so this provider must be resolvable before any config can be
   * built.
   */
  private final Provider<CertificatePinner> pinnerProvider;

  private RepositoryConfigFactory(AppModule module,
      Provider<CertificatePinner> pinnerProvider) {
    this.module = module;
    this.pinnerProvider = pinnerProvider;
  }

  @Override
  public Object get() {
    return Preconditions.checkNotNull(
        module.provideRepositoryConfig(pinnerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryConfigFactory create(AppModule module,
      Provider<CertificatePinner> pinnerProvider) {
    return new RepositoryConfigFactory(module, pinnerProvider);
  }
}
