package switchshift;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for AutoSwitchShiftViewModel in the view-model maps: the view model's class name.
 */
public final class AutoSwitchShiftViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.switchShift.AutoSwitchShiftViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
