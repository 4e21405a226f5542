package via.driver.general;

import javax.inject.Provider;

/**
 * Provides the logs URL from the held UrlConfig, passed through f8.d_2.d on every get().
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
      return f8.d_2.d(instance.provideLogsUrl());
   }
}
