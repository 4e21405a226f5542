package example;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.UserSettings;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.model.settings.NavigationUnitType;

import static org.junit.Assert.assertEquals;

/**
 * Settings other than the map's night mode wait on the settings screen and are stored when the
 * driver leaves it: units chosen there reach the user settings only then.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAppliedOnLeavingTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void unitsAreStoredWhenTheDriverLeaves() throws Exception {
        Activity map = SettingsTest.openSettings(SignInTest.signIn(server, Start.USER, Start.PASSWORD));
        assertEquals(NavigationUnitType.MILES, UserSettings.getInstance().getNavigationUnits());

        SettingsTest.tapRow(map, map.getString(R.string.kilometers));
        Start.run(map);
        assertEquals("not stored while the screen is open",
                NavigationUnitType.MILES, UserSettings.getInstance().getNavigationUnits());

        ((ComponentActivity) map).getOnBackPressedDispatcher().onBackPressed();
        Start.run(map);

        assertEquals(NavigationUnitType.KILOMETERS, UserSettings.getInstance().getNavigationUnits());
    }
}
