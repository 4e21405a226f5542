package via.driver.general;

import javax.inject.Provider;

public final class TertiaryUrlProvider implements Provider {
   private final UrlConfig module;

   public TertiaryUrlProvider(UrlConfig module) {
      this.module = module;
   }

   public String get() {
      return provideTertiaryUrl(this.module);
   }

   /**
    * Provides the analytics URL from the held UrlConfig, passed through f8.d_2.d on every call.
    */
   public static String provideTertiaryUrl(UrlConfig instance) {
      return f8.d_2.d(instance.provideAnalyticsUrl());
   }
}
