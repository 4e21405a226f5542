package dismissal;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for WaitForPaymentViewModel in the view-model maps: the view model's class name.
 */
public final class DismissalKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.tasks.WaitForPaymentViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
