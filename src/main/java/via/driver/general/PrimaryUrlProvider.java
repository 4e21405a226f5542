package via.driver.general;

import javax.inject.Provider;

/**
 * Provides the logs URL from the held UrlConfig, passed through dagger.internal.Preconditions.d on every get().
 */
public final class PrimaryUrlProvider implements Provider {
   private final UrlConfig module;

   public PrimaryUrlProvider(UrlConfig module) {
      this.module = module;
   }

   public String get() {
      return providePrimaryUrl(this.module);
   }

   public static String providePrimaryUrl(UrlConfig instance) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLogsUrl());
   }
}
