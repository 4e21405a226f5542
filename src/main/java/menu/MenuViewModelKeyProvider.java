package menu;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for MenuViewModelV2 in the view-model maps: the view model's class name.
 */
public final class MenuViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.menu.v3.MenuViewModelV2");
  }

  @Override
  public String get() {
    return provide();
  }
}
