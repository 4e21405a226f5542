package example;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.activity.DebugSettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Three quick taps on the launch screen open the developer settings, whose custom server row, titled in words, names the
 * server in use.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void threeTapsOpenTheDeveloperSettings() throws Exception {
        Activity launch = Start.launch(server);
        // The three clicks follow each other with no looper run between them, which makes them
        // quick taps.
        for (int i = 0; i < 3; i++) {
            launch.findViewById(R.id.navHostFragment).performClick();
        }
        Activity shown = Start.run(launch);

        assertTrue(shown.getClass().getName(), shown instanceof DebugSettingsActivity);
        Preference customServer = null;
        // Each preference screen found overwrites customServer, so the last one in the fragment
        // list decides; one that lacks the key leaves null.
        for (Fragment screen : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (screen instanceof PreferenceFragmentCompat) {
                customServer = ((PreferenceFragmentCompat) screen).findPreference(shown.getString(R.string.debug_settings_key_dialog));
            }
        }
        assertNotNull("the custom server setting is shown", customServer);
        assertEquals("its title says what it sets", "Custom server", String.valueOf(customServer.getTitle()));
        // String.valueOf turns the summary CharSequence into text for the comparison, and a null
        // summary into "null", which fails it.
        assertEquals(server.getCityConfigUrl(), String.valueOf(customServer.getSummary()));
    }
}
