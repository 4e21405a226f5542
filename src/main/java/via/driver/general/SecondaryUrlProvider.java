package via.driver.general;

import javax.inject.Provider;

/**
 * Provides the rental URL from the held UrlConfig, passed through dagger.internal.Preconditions.d on every get().
 */
public final class SecondaryUrlProvider implements Provider {
   private final UrlConfig module;

   public SecondaryUrlProvider(UrlConfig module) {
      this.module = module;
   }

   public String get() {
      return provideSecondaryUrl(this.module);
   }

   public static String provideSecondaryUrl(UrlConfig instance) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRentalUrl());
   }
}
