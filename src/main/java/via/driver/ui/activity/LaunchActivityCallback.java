/*
 * Single-method callback that is handed a LaunchActivity instance through onLaunch.
 */
package via.driver.ui.activity;

public interface LaunchActivityCallback {
  void onLaunch(LaunchActivity activity);
}
