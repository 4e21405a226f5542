package legacyrental;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for LegacyCarRentalViewModel in the view-model maps: the view model's class name.
 */
public final class LegacyCarRentalViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.legacyrental.LegacyCarRentalViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
