package example;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.ListScreenBinding;
import app.ui.binding.MainBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.network.response.config.features.SupportItem;
import via.driver.v2.map.MapV2Fragment;

import static example.EndShiftTest.shownBinding;
import static example.RentalTest.screen;
import static example.SettingsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help from support: in a city with in-ride support, the driver taps the map screen's support button,
 * the support menu lists the city's contacts, and picking "other issue" writes an e-mail to the city's
 * support address with the city's subject, naming the driver and the vehicle of the shift.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void otherIssueWritesToTheCitysSupportAddress() throws Exception {
        // Set before the shift starts, so the config that holds the support contacts is served
        // from the start.
        server.supportContacts = true;
        Activity map = StopWorkTest.startShift(server);
        MainBinding main = (MainBinding) screen(map, MapV2Fragment.class).getBinding();

        // The support button is the speed panel's backButton, identified here only by its content
        // description.
        assertEquals("the support button says what it is", map.getString(R.string.support),
                String.valueOf(SettingsTest.seen(main.speedPanel.backButton).getContentDescription()));
        main.speedPanel.backButton.performClick();
        map = Start.run(map);
        ListScreenBinding menu = shownBinding(ListScreenBinding.class);
        assertNotNull("the support menu is shown", menu);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapRow(map, map.getString(SupportItem.EMAIL_SUPPORT_OTHER_ISSUE.titleStringId));
        // Runs the work the tap queued on the main looper, so the e-mail intent is started before
        // it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an e-mail is started", mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + DriverApiStandIn.SUPPORT_EMAIL, mail.getDataString());
        assertEquals("Other issue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("My issue:"));
        // Splitting on newlines makes contains match whole lines only, so the driver's name and
        // the plate must each stand on a line of their own.
        java.util.List<String> lines = java.util.Arrays.asList(mail.getStringExtra(Intent.EXTRA_TEXT).split("\n"));
        assertTrue("the e-mail names the driver by the profile's first name", lines.contains("driver"));
        assertTrue("the e-mail names the shift's vehicle", lines.contains("STAND-1"));
    }
}
