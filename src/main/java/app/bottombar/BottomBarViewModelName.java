/*
 * Returns the fixed, fully qualified class name that the key provider hands out.
 */
package app.bottombar;

public final class BottomBarViewModelName {
  public static String className() {
    return "via.driver.v2.bottombar.BottomBarViewModel";
  }
}
