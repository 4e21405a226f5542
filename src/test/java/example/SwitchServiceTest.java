/*
 * Checks that switching service from the settings screen loads the other city's config. The test
 * signs in against a server offering two cities and opens settings. It taps the current city's row
 * to reach the service list, checks the list's layout, picks the other city and accepts the
 * confirmation dialog. Finally it reads the city id from the app's config store.
 */
package example;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import via.driver.general.ViaDriverApp;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.settings.SwitchServiceSelectionV2Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


/**
 * From the settings screen the driver switches to another service (city) and confirms it: the app
 * starts again and loads that city's config.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchServiceTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void switchingServiceLoadsTheOtherCity() throws Exception {
        // Without this flag the server offers no second city to switch to.
        server.switchCities = true;
        Activity map = SettingsTest.openSettings(SignInTest.signIn(server, Start.USER, Start.PASSWORD));

        // The row to tap is labelled with the current city's name.
        SettingsTest.tapRow(map, DriverApiStandIn.CITY_NAME);
        Start.run(map);
        View list = RentalTest.screen(map, SwitchServiceSelectionV2Fragment.class).getView();
        assertTrue("the services' list starts under its title bar",
                list.findViewById(R.id.recycler_view).getTop() >= list.findViewById(R.id.v2_screens_title_v2).getBottom());
        SettingsTest.tapRow(map, DriverApiStandIn.OTHER_CITY_NAME);
        SettingsTest.frames(map);
        // The latest shown dialog is taken as the confirmation, so no other dialog may open after
        // the tap.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the switch is asked to be confirmed", confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.run(map);

        // The app's config store, not the server, must now hold the other city's id.
        assertEquals(DriverApiStandIn.OTHER_CITY_ID, ViaDriverApp.getConfigStore().getConfig().getCityId());
    }
}
