/*
 * Adapts AppModule.provideKaasBleClient to a Provider; each get() asks the module to create a new
 * client.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KaasBleClientFactory implements Provider {
  private final AppModule module;

  private KaasBleClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideKaasBleClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static KaasBleClientFactory create(AppModule module) {
    return new KaasBleClientFactory(module);
  }
}
