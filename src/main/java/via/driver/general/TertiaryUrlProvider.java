package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TertiaryUrlProvider implements Provider {
   private final UrlModule module;

   public TertiaryUrlProvider(UrlModule module) {
      this.module = module;
   }

   public String get() {
      return provideTertiaryUrl(this.module);
   }

   /**
    * Provides the analytics URL from the held UrlModule, checked non-null on every call.
    */
   public static String provideTertiaryUrl(UrlModule instance) {
      return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsUrl());
   }
}
