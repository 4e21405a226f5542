/*
 * Provider that builds a ViaAnalyticsService from a String provider, which supplies the
 * constructor's url argument. get reads the string on each call and returns a new service through
 * newInstance.
 */
package via.driver.network.viaanalytics;

import javax.inject.Provider;

public final class ViaAnalyticsService_Factory implements Provider {
    private final Provider<String> urlProvider;

    public ViaAnalyticsService_Factory(Provider<String> provider) {
        this.urlProvider = provider;
    }

    public static ViaAnalyticsService_Factory create(Provider<String> provider) {
        return new ViaAnalyticsService_Factory(provider);
    }

    public static ViaAnalyticsService newInstance(String str) {
        return new ViaAnalyticsService(str);
    }

    @Override
    public ViaAnalyticsService get() {
        return newInstance(this.urlProvider.get());
    }
}
