package via.driver.general;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import location.LocationHistoryStore;

import via.driver.v2.plan.PlanAndRouteRepository;

/**
 * Fetches the location store from its provider on each get(), then builds the plan repository from
 * it through ServiceModule.INSTANCE.
 */
public final class PlanProvider implements Provider {
   private final Provider locationRepositoryProvider;

   public PlanProvider(Provider locationRepositoryProvider) {
      this.locationRepositoryProvider = locationRepositoryProvider;
   }

   public PlanAndRouteRepository get() {
      return providePlan((LocationHistoryStore)this.locationRepositoryProvider.get());
   }

   public static PlanAndRouteRepository providePlan(LocationHistoryStore locationRepository) {
      return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.providePlanRepository(locationRepository));
   }
}
