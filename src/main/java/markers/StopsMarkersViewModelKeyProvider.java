package markers;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for StopsMarkersViewModel in the view-model maps: the view model's class name.
 */
public final class StopsMarkersViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.markers.StopsMarkersViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
