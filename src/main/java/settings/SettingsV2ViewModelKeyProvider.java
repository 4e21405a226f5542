package settings;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for SettingsV2ViewModel in the view-model maps: the view model's class name.
 */
public final class SettingsV2ViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.settings.SettingsV2ViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
