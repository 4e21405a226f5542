/*
 * The test drives the v1 map through a whole break and shift cycle against a DriverApiStandIn. It
 * polls with runUntil after each tap, and after each step it checks the ordered list of shift
 * calls the server has recorded. Every confirmation goes through confirm, which is handed the
 * latest dialog captured before the tap, so it waits for a newer one and does not act on an older
 * dialog still on record. Menu state is read from the activity's MenuViewModelV1 rather than from
 * the drawer's views: menuItem does the lookup, and offered and toggle are built on it.
 */
package example;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.menu.ui.MenuItemType;
import app.res.ResourceIds2;
import server.DriverApiStandIn;
import via.driver.general.ViaDriverApp;
import via.driver.menu.v3.MenuItem;
import via.driver.menu.v3.MenuViewModelV1;
import via.driver.ui.activity.map.MapActivity;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a first-generation city without the end-shift reminder, on shift (no offline banner while the server answers), the
 * driver takes a break from the status bar's icon (the break request and its start reach the server, and the app is on
 * break), then ends it and the shift from the side menu, whose shift item then starts a shift again; the status bar
 * offers Help only on shift, and says "Off shift" off it.
 */
@RunWith(RobolectricTestRunner.class)
public class V1ShiftTest {

    /**
     * A new server for each test instance; stopServer stops it after each test, whether the test
     * passes or fails.
     */
    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aBreakTakenFromTheStatusIcon() throws Exception {
        server.v1City = true;
        // The shift is started on the server before sign-in, so the map opens already on shift.
        server.startBookedShift();
        MapActivity map = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);

        View icon = map.getBinding().footerPanel.iconView;
        runUntil(map, icon::isShown);
        assertTrue("the status icon shows on shift", icon.isShown());
        assertFalse("no offline banner while the server answers", map.getBinding().notificationPanel.bannerLayout.subtitleText.isShown());
        // Captured before the tap, so confirm can tell the break question apart from a dialog left
        // over from sign-in.
        Dialog shown = ShadowDialog.getLatestDialog();
        SettingsTest.seen(icon).performClick();
        confirm(map, shown);
        runUntil(map, () -> ViaDriverApp.getShiftManager().isBreakOn());
        // The recorded list is cumulative and ordered: the request must come before the start, and
        // no other shift call may appear.
        assertEquals(Arrays.asList("break/request", "break/start"), server.getV1ShiftCalls());
        assertTrue("the app is on break", ViaDriverApp.getShiftManager().isBreakOn());
        TextView timer = map.getBinding().footerPanel.subtitleView;
        // Waits for two-digit pairs such as "00:00", since the subtitle can hold other text before
        // the break begins.
        runUntil(map, () -> timer.getText().toString().matches("\\d\\d:\\d\\d"));
        String started = timer.getText().toString();
        assertTrue("the status bar shows the break's time: " + started, started.matches("\\d\\d:\\d\\d"));
        // Advances two seconds of app time on the main looper; the text must then differ, so the
        // timer ticked within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals("the break timer counts", started, timer.getText().toString());

        // The menu list updates after the break begins, and pickMenuItem needs END_BREAK present
        // before it can pick it.
        runUntil(map, () -> offered(map, MenuItemType.END_BREAK));
        shown = ShadowDialog.getLatestDialog();
        RideHistoryTest.pickMenuItem(map, MenuItemType.END_BREAK);
        confirm(map, shown);
        runUntil(map, () -> ViaDriverApp.getShiftManager().isShiftActive() && offered(map, MenuItemType.END_SHIFT));
        assertTrue("the break is over", !ViaDriverApp.getShiftManager().isBreakOn());
        shown = ShadowDialog.getLatestDialog();
        RideHistoryTest.pickMenuItem(map, MenuItemType.END_SHIFT);
        confirm(map, shown);
        runUntil(map, () -> !ViaDriverApp.getShiftManager().isShiftActive());
        assertEquals(Arrays.asList("break/request", "break/start", "break/end", "shift/end"), server.getV1ShiftCalls());
        // The END_SHIFT item is the shift toggle, and its text turns to start_shift once the shift
        // is over.
        runUntil(map, () -> map.getString(ResourceIds2.start_shift).equals(toggle(map)));
        assertEquals("the menu offers to start a shift", map.getString(ResourceIds2.start_shift), toggle(map));
        assertFalse("off shift the status bar offers no Help", map.getBinding().footerPanel.firstButton.isShown());
        assertTrue("it says Off shift", SettingsTest.seen(map.getBinding().footerPanel.secondButton).isShown());
        // The same item type now starts a shift, and no confirmation is awaited for it.
        RideHistoryTest.pickMenuItem(map, MenuItemType.END_SHIFT);
        runUntil(map, () -> ViaDriverApp.getShiftManager().isShiftActive());
        assertEquals(Arrays.asList("break/request", "break/start", "break/end", "shift/end", "shift/start"), server.getV1ShiftCalls());
        assertTrue("the shift is on again", ViaDriverApp.getShiftManager().isShiftActive());
        assertEquals("on shift the status bar offers Help", "Help", SettingsTest.seen(map.getBinding().footerPanel.firstButton).getText().toString());
        assertFalse("and no longer says Off shift", map.getBinding().footerPanel.secondButton.isShown());
    }

    /** Whether the v1 side menu holds an item of the given type. */
    private static boolean offered(MapActivity map, MenuItemType type) {
        return menuItem(map, type) != null;
    }

    /** The text of the side menu's shift toggle. */
    private static String toggle(MapActivity map) {
        // Null while the menu holds no END_SHIFT item.
        MenuItem.ListMenuItem item = menuItem(map, MenuItemType.END_SHIFT);
        return item == null ? null : item.getText();
    }

    private static MenuItem.ListMenuItem menuItem(MapActivity map, MenuItemType type) {
        MenuViewModelV1 menu = new ViewModelProvider(map).get(MenuViewModelV1.class);
        for (MenuItem item : menu.getMenuListLiveData().getValue()) {
            // Only ListMenuItem entries carry a type, so other kinds are skipped; the first match
            // in list order wins.
            if (item instanceof MenuItem.ListMenuItem && ((MenuItem.ListMenuItem) item).getType() == type) {
                return (MenuItem.ListMenuItem) item;
            }
        }
        return null;
    }

    /**
     * Waits for the question that the map shows after the given dialog and taps its positive button, which must show
     * and be enabled.
     */
    private static void confirm(MapActivity map, Dialog before) throws Exception {
        // Compared by reference: the dialog must be a different object from the one captured
        // before the tap, and it must be showing.
        runUntil(map, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotNull("the map asks", question);
        // button1 is the platform id of a dialog's positive button.
        View yes = question.findViewById(android.R.id.button1);
        assertTrue("the answer shows", yes.isShown());
        assertTrue("the answer is enabled", yes.isEnabled());
        yes.performClick();
    }
}
