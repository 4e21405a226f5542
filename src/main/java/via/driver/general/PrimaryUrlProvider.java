package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the logs URL from the held UrlModule, checked non-null on every get().
 */
public final class PrimaryUrlProvider implements Provider {
   private final UrlModule module;

   public PrimaryUrlProvider(UrlModule module) {
      this.module = module;
   }

   public String get() {
      return providePrimaryUrl(this.module);
   }

   public static String providePrimaryUrl(UrlModule instance) {
      return Preconditions.checkNotNullFromProvides(instance.provideLogsUrl());
   }
}
