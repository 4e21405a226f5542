/*
 * Static setters that assign a LocationHistoryStore and a PlanAndRouteRepository directly to a
 * DriverAppService's fields. The store goes into locationRepository, which requires those fields
 * to be visible in this package.
 */
package via.driver.v2.service;

import location.LocationHistoryStore;
import via.driver.v2.plan.PlanAndRouteRepository;

public final class DriverAppServiceAccessor {

    public static void injectNavigator(DriverAppService service, LocationHistoryStore navigator) {
        service.locationRepository = navigator;
    }

    public static void injectPlanRepository(DriverAppService service, PlanAndRouteRepository planAndRouteRepository) {
        service.planAndRouteRepository = planAndRouteRepository;
    }
}
