/*
 * Builds InShiftDataViewModel objects from two providers. get() pulls an Application and a
 * PlanAndRouteRepository from the providers and passes them to newInstance, which calls the view
 * model's constructor. create() only wraps the two providers in a new factory.
 */
package via.driver.v2.analytics.data;

import android.app.Application;

import javax.inject.Provider;

import via.driver.v2.plan.PlanAndRouteRepository;

public final class InShiftDataViewModel_Factory implements Provider<InShiftDataViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PlanAndRouteRepository> planAndRouteRepositoryProvider;

  public InShiftDataViewModel_Factory(Provider<Application> applicationProvider,
      Provider<PlanAndRouteRepository> planAndRouteRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.planAndRouteRepositoryProvider = planAndRouteRepositoryProvider;
  }

  @Override
  public InShiftDataViewModel get() {
    // Both providers are queried again on every get(), so whether two view models share a
    // repository depends on how that provider is scoped.
    return newInstance(applicationProvider.get(), planAndRouteRepositoryProvider.get());
  }

  public static InShiftDataViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<PlanAndRouteRepository> planAndRouteRepositoryProvider) {
    return new InShiftDataViewModel_Factory(applicationProvider, planAndRouteRepositoryProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without going
   * through a factory instance.
   */
  public static InShiftDataViewModel newInstance(Application application,
      PlanAndRouteRepository planAndRouteRepository) {
    return new InShiftDataViewModel(application, planAndRouteRepository);
  }
}
