package rental;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for CarRentalViewModel in the view-model maps: the view model's class name.
 */
public final class RentalKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.carrental.CarRentalViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
