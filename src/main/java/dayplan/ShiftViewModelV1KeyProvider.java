package dayplan;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for ShiftViewModelV1 in the view-model maps: the view model's class name.
 */
public final class ShiftViewModelV1KeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.dayplan.ShiftViewModelV1");
  }

  @Override
  public String get() {
    return provide();
  }
}
