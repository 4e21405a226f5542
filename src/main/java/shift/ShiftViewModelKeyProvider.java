package shift;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for ShiftViewModel in the view-model maps: the view model's class name.
 */
public final class ShiftViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.shift.ShiftViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
