package plan;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for PlanViewModel in the view-model maps: the view model's class name.
 */
public final class PlanViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.plan.PlanViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
