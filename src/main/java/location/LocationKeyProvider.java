package location;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for LocationViewModel in the view-model maps: the view model's class name.
 */
public final class LocationKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.location.LocationViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
