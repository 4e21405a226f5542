package app.bottombar;

import javax.inject.Provider;

import functional.ClassNameEncoder;

/**
 * get() and viewModelKey() return the same encoded name, one through injection and one by direct
 * call.
 */
public final class BottomBarViewModelKey implements Provider<String> {
  @Override
  public String get() {
    return ClassNameEncoder.encode(BottomBarViewModelName.className());
  }

  public static String viewModelKey() {
    return ClassNameEncoder.encode(BottomBarViewModelName.className());
  }
}
