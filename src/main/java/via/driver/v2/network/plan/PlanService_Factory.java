/*
 * Provider for PlanService that keeps no service of its own: each get() call fetches the current
 * URL from urlProvider and constructs a new PlanService with it.
 */
package via.driver.v2.network.plan;

import javax.inject.Provider;

public final class PlanService_Factory implements Provider {
    private final Provider<String> urlProvider;

    public PlanService_Factory(Provider<String> urlProvider) {
        this.urlProvider = urlProvider;
    }

    public static PlanService_Factory create(Provider<String> urlProvider) {
        return new PlanService_Factory(urlProvider);
    }

    public static PlanService newInstance(String url) {
        return new PlanService(url);
    }

    @Override
    public PlanService get() {
        return newInstance(urlProvider.get());
    }
}
