package mapsupport;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for MapSupportViewModelV2 in the view-model maps: the view model's class name.
 */
public final class MapSupportViewModelV2KeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.menu.MapSupportViewModelV2");
  }

  @Override
  public String get() {
    return provide();
  }
}
