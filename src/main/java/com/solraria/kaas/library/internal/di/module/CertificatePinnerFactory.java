/*
 * Adapts AppModule.provideCertificatePinner to a javax Provider, building a new pinner on every
 * get() call.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertificatePinnerFactory implements Provider {
  private final AppModule module;

  private CertificatePinnerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // checkNotNull throws NullPointerException with this message if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideCertificatePinner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CertificatePinnerFactory create(AppModule module) {
    return new CertificatePinnerFactory(module);
  }
}
