package via.driver.general;

import javax.inject.Provider;

/**
 * Provides the rental URL from the held UrlConfig, passed through f8.d_2.d on every get().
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
      return f8.d_2.d(instance.provideRentalUrl());
   }
}
