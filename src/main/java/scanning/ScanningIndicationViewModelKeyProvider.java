package scanning;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for ScanningIndicationViewModel in the view-model maps: the view model's class name.
 */
public final class ScanningIndicationViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.calraTia.ScanningIndicationViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
