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
    * Provides the analytics URL from the held UrlConfig, passed through dagger.internal.Preconditions.d on every call.
    */
   public static String provideTertiaryUrl(UrlConfig instance) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsUrl());
   }
}
