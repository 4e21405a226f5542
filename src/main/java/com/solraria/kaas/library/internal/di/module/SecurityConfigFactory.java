/*
 * Exposes AppModule.provideSecurityConfig as a Provider; each get() builds a new config with the
 * 5-second TLS handshake timeout.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityConfigFactory implements Provider {
  private final AppModule module;

  private SecurityConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null config throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSecurityConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecurityConfigFactory create(AppModule module) {
    return new SecurityConfigFactory(module);
  }
}
