/*
 * Builds NavigationService instances from a URL provider. create wraps the provider in a factory,
 * and every get() asks that provider for the URL again before constructing a fresh service through
 * newInstance.
 */
package via.driver.v2.network.navigation;

import javax.inject.Provider;

public final class NavigationService_Factory implements Provider {
    private final Provider<String> urlProvider;

    public NavigationService_Factory(Provider<String> urlProvider) {
        this.urlProvider = urlProvider;
    }

    public static NavigationService_Factory create(Provider<String> urlProvider) {
        return new NavigationService_Factory(urlProvider);
    }

    public static NavigationService newInstance(String url) {
        return new NavigationService(url);
    }

    @Override
    public NavigationService get() {
        return newInstance(urlProvider.get());
    }
}
