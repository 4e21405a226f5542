package snapper;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Hilt's key for SnapperViewModel in the view-model maps: the view model's class name.
 */
public final class SnapperViewModelKeyProvider implements Provider<String> {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides("via.driver.v2.snapper.SnapperViewModel");
  }

  @Override
  public String get() {
    return provide();
  }
}
