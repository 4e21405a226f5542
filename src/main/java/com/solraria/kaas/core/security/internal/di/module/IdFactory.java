package com.solraria.kaas.core.security.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that calls provideId on every get, creating a new KeyLocator from the module's context.
 */
public final class IdFactory implements Provider {
   private final ServiceModule module;

   private IdFactory(ServiceModule module) {
      this.module = module;
   }

   @Override
   public final Object get() {
      return Preconditions.checkNotNull(this.module.provideId(), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static IdFactory create(ServiceModule module) {
      return new IdFactory(module);
   }
}
