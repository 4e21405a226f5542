package polyline;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for PolylineViewModel in the view-model maps: the view model's class name.
 */
public final class PolylineViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.polyline.PolylineViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
