/*
 * Supplies FengService objects. get() pulls the URL string from the stored provider at call time
 * and passes it to newInstance, so no service is cached and each call returns a new one.
 */
package via.driver.v2.network.feng;

import javax.inject.Provider;

public final class FengService_Factory implements Provider {
    private final Provider<String> urlProvider;

    public FengService_Factory(Provider<String> urlProvider) {
        this.urlProvider = urlProvider;
    }

    public static FengService_Factory create(Provider<String> urlProvider) {
        return new FengService_Factory(urlProvider);
    }

    public static FengService newInstance(String url) {
        return new FengService(url);
    }

    @Override
    public FengService get() {
        return newInstance(urlProvider.get());
    }
}
