/*
 * Provider for CarRentalService. create and the constructor just store the URL provider, while
 * get() resolves the URL each time and returns a newly built CarRentalService from newInstance.
 */
package via.driver.v2.network.rental;

import javax.inject.Provider;

public final class CarRentalService_Factory implements Provider {
    private final Provider<String> urlProvider;

    public CarRentalService_Factory(Provider<String> urlProvider) {
        this.urlProvider = urlProvider;
    }

    public static CarRentalService_Factory create(Provider<String> urlProvider) {
        return new CarRentalService_Factory(urlProvider);
    }

    public static CarRentalService newInstance(String url) {
        return new CarRentalService(url);
    }

    @Override
    public CarRentalService get() {
        return newInstance(urlProvider.get());
    }
}
