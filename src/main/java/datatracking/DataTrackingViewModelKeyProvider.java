package datatracking;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for DataTrackingViewModel in the view-model maps: the view model's class name.
 */
public final class DataTrackingViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.datatracking.DataTrackingViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
