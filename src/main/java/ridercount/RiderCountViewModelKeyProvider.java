package ridercount;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for RiderCountViewModel in the view-model maps: the view model's class name.
 */
public final class RiderCountViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.vehicle.RiderCountViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
