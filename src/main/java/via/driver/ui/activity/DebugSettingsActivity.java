/*
 * Hosts the debug settings fragment with the navigation bar hidden and, on back, chooses between
 * the map and the launch screen.
 */
package via.driver.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.intents.WebNavigator;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.storage.ScreenUtils;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.ui.fragment.DebugSettingsFragment;
import via.driver.ui.fragment.auth.AuthenticationManager;

public class DebugSettingsActivity extends Hilt_DebugSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ScreenUtils.getNavigationBarFlag());
        setContentView(LayoutRes.activity_debug_settings);
        showDebugSettingsFragment();
    }

    /**
     * && binds before ||, so isEnteringLaunchActivity is false when there is an account on a V2
     * city or when whoami is set; for example, no account but whoami set gives false. The map
     * opens only for an account with an active session and that false result; every other case
     * opens the launch screen. The activity always finishes, and super is never called.
     */
    @Override
    public void onBackPressed() {
        boolean isEnteringLaunchActivity =
                !(AppContext.getConfigAdapter().hasDriverAccount()
                        && ViaDriverApp.getConfigStore().getCityConfig().isV2
                        || AppContext.getConfigAdapter().getWhoAmI() != null);

        if (AppContext.getConfigAdapter().hasDriverAccount()
                && AuthenticationManager.getInstance().isSessionActive()
                && !isEnteringLaunchActivity) {
            WebNavigator.openMap(this);
        } else {
            WebNavigator.openLaunchActivity(this, null, null);
        }
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive mode is applied only on devices with a navigation bar; other devices keep
        // their current flags.
        if (ScreenUtils.hasNavigationBar()) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void showDebugSettingsFragment() {
        // The launch extras, or null, go to the fragment. replace swaps out any fragment already
        // in the container, such as one restored after recreation.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.debug_settings_container, DebugSettingsFragment.newInstance(bundle))
                .commit();
    }
}
