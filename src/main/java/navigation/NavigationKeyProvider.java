package navigation;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for ExternalNavigationViewModel in the view-model maps: the view model's class name.
 */
public final class NavigationKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.navigation.ExternalNavigationViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
