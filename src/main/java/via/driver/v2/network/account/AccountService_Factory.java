/*
 * Provider for AccountService. The instance holds a URL provider, and each get() call reads the
 * URL from it and builds a new AccountService; create and newInstance offer the same steps
 * statically.
 */
package via.driver.v2.network.account;

import javax.inject.Provider;

public final class AccountService_Factory implements Provider {
    private final Provider<String> urlProvider;

    public AccountService_Factory(Provider<String> urlProvider) {
        this.urlProvider = urlProvider;
    }

    public static AccountService_Factory create(Provider<String> urlProvider) {
        return new AccountService_Factory(urlProvider);
    }

    public static AccountService newInstance(String url) {
        return new AccountService(url);
    }

    @Override
    public AccountService get() {
        return newInstance(urlProvider.get());
    }
}
