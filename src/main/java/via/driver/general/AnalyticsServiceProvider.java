/*
 * Supplies ViaAnalyticsService by reading a URL string from the injected provider on each get()
 * and passing it to AnalyticsServiceModule. A null result fails
 * Preconditions.checkNotNullFromProvides instead of being returned. Nothing is cached, so every
 * get() calls the module again.
 */
package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import via.driver.network.viaanalytics.ViaAnalyticsService;

public final class AnalyticsServiceProvider implements Provider {
   private final Provider urlProvider;

   public AnalyticsServiceProvider(Provider urlProvider) {
      this.urlProvider = urlProvider;
   }

   public ViaAnalyticsService get() {
      return provideAnalyticsService((String) this.urlProvider.get());
   }

   public static ViaAnalyticsService provideAnalyticsService(String url) {
      return Preconditions.checkNotNullFromProvides(AnalyticsServiceModule.INSTANCE.provideAnalyticsService(url));
   }
}
