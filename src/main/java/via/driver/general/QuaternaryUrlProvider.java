package via.driver.general;

import javax.inject.Provider;

public final class QuaternaryUrlProvider implements Provider {
   private final UrlConfig module;

   public QuaternaryUrlProvider(UrlConfig module) {
      this.module = module;
   }

   public String get() {
      return provideQuaternaryUrl(this.module);
   }

   /**
    * Provides the live URL from the held UrlConfig, passed through dagger.internal.Preconditions.d on every call.
    */
   public static String provideQuaternaryUrl(UrlConfig instance) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLiveUrl());
   }
}
