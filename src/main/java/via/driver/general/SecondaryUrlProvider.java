package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the rental URL from the held UrlModule, checked non-null on every get().
 */
public final class SecondaryUrlProvider implements Provider {
   private final UrlModule module;

   public SecondaryUrlProvider(UrlModule module) {
      this.module = module;
   }

   public String get() {
      return provideSecondaryUrl(this.module);
   }

   public static String provideSecondaryUrl(UrlModule instance) {
      return Preconditions.checkNotNullFromProvides(instance.provideRentalUrl());
   }
}
