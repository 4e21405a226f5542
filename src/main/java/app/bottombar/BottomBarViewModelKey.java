/*
 * Supplies the bottom bar view model's class-name string as a non-null key, through both an
 * injected Provider and a static call.
 */
package app.bottombar;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class BottomBarViewModelKey implements Provider<String> {
  @Override
  public String get() {
    return Preconditions.checkNotNullFromProvides(BottomBarViewModelName.className());
  }

  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(BottomBarViewModelName.className());
  }
}
