/*
 * Contract for a dependency injection component to inject a DebugSettingsActivity.
 */
package via.driver.ui.activity;

public interface DebugSettingsInjector {
    void injectDebugSettings(DebugSettingsActivity activity);
}
