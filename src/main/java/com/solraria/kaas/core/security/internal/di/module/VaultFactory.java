package com.solraria.kaas.core.security.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that builds a new AndroidKeystoreVault with the module's mode on every get.
 */
public final class VaultFactory implements Provider {
   @Override
   public final Object get() {
      return Preconditions.checkNotNull(this.module.provideVault(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static VaultFactory create(ServiceModule module) {
      return new VaultFactory(module);
   }

   private VaultFactory(ServiceModule module) {
      this.module = module;
   }

   private final ServiceModule module;
}
