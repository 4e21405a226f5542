/*
 * Provider that builds a ViaAnalyticsRepository around a ViaAnalyticsService. get asks the service
 * provider for a service on each call and hands it to newInstance, so each call returns a new
 * repository. create and newInstance give static access to the same construction.
 */
package via.driver.network.viaanalytics;

import javax.inject.Provider;

public final class ViaAnalyticsRepository_Factory implements Provider {
    private final Provider<ViaAnalyticsService> viaAnalyticsServiceProvider;

    public ViaAnalyticsRepository_Factory(Provider<ViaAnalyticsService> provider) {
        this.viaAnalyticsServiceProvider = provider;
    }

    public static ViaAnalyticsRepository_Factory create(Provider<ViaAnalyticsService> provider) {
        return new ViaAnalyticsRepository_Factory(provider);
    }

    public static ViaAnalyticsRepository newInstance(ViaAnalyticsService viaAnalyticsService) {
        return new ViaAnalyticsRepository(viaAnalyticsService);
    }

    @Override
    public ViaAnalyticsRepository get() {
        return newInstance(this.viaAnalyticsServiceProvider.get());
    }
}
