package dayplanning;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for DayPlanViewModel in the view-model maps: the view model's class name.
 */
public final class DayPlanViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.dayplan.DayPlanViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
