package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuaternaryUrlProvider implements Provider {
   private final UrlModule module;

   public QuaternaryUrlProvider(UrlModule module) {
      this.module = module;
   }

   public String get() {
      return provideQuaternaryUrl(this.module);
   }

   /**
    * Provides the live URL from the held UrlModule, checked non-null on every call.
    */
   public static String provideQuaternaryUrl(UrlModule instance) {
      return Preconditions.checkNotNullFromProvides(instance.provideLiveUrl());
   }
}
