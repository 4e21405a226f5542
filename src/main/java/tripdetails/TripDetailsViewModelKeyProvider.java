package tripdetails;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for TripDetailsViewModel in the view-model maps: the view model's class name.
 */
public final class TripDetailsViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.tripDetails.TripDetailsViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
