package com.solraria.kaas.core.security.internal.di.module;

import com.solraria.kaas.core.security.provider.DefaultKeyProvider;
import com.solraria.kaas.core.security.provider.KeyProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns a DefaultKeyProvider into the KeyProvider that the component injects, through
 * ServiceModule.provideIdentity. It works either statically with a ready instance or as a Provider
 * that draws one from cron.
 */
public final class IdentityFactory implements Provider {
   private IdentityFactory(ServiceModule module, Provider<DefaultKeyProvider> cron) {
      this.module = module;
      this.cron = cron;
   }

   /**
    * Static form used by ServiceComponentImpl; the DefaultKeyProvider passes through
    * provideIdentity, which returns it unchanged.
    */
   public static KeyProvider provideIdentity(ServiceModule module, DefaultKeyProvider cron) {
      // Because provideIdentity returns its argument, a null cron ends here in a
      // NullPointerException with the message below.
      return Preconditions.checkNotNull(module.provideIdentity(cron), "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public final Object get() {
      // There is no caching here: each get asks cron again, so the result is shared only if cron
      // returns the same instance.
      return Preconditions.checkNotNull(
         this.module.provideIdentity(cron.get()), "Cannot return null from a non-@Nullable @Provides method"
      );

   }

   public static IdentityFactory create(ServiceModule module, Provider<DefaultKeyProvider> cron) {
      return new IdentityFactory(module, cron);
   }

   private ServiceModule module;
   private Provider<DefaultKeyProvider> cron;
}
