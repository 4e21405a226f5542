/*
 * Creates PreSignedUrlService objects on demand. The factory stores only the URL provider, and
 * get() queries it on every call, so a provider whose URL changes yields services built with the
 * new value.
 */
package via.driver.v2.network.presignedurls;

import javax.inject.Provider;

public final class PreSignedUrlService_Factory implements Provider {
    private final Provider<String> urlProvider;

    public PreSignedUrlService_Factory(Provider<String> urlProvider) {
        this.urlProvider = urlProvider;
    }

    public static PreSignedUrlService_Factory create(Provider<String> urlProvider) {
        return new PreSignedUrlService_Factory(urlProvider);
    }

    public static PreSignedUrlService newInstance(String url) {
        return new PreSignedUrlService(url);
    }

    @Override
    public PreSignedUrlService get() {
        return newInstance(urlProvider.get());
    }
}
