package autologout;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for AutoLogoutViewModel in the view-model maps: the view model's class name.
 */
public final class AutoLogoutViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.autoLogout.AutoLogoutViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
