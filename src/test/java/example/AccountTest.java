/*
 * Drives the whole app UI, from sign-in to the account screen, through helpers shared with other
 * tests. Each tap goes through SettingsTest.seen. It is followed by frames(...) or Start.run(...),
 * whose returned Activity replaces map so later lookups use whichever activity is current. The
 * account screen's state is read from its DataTrackingBinding before and after the deletion is
 * confirmed.
 */
package example;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.ui.binding.ButtonsBarBinding;
import app.ui.binding.DataTrackingBinding;
import app.ui.binding.MainBinding;
import app.ui.binding.ToolbarBinding4;
import server.DriverApiStandIn;
import via.driver.v2.driveraccount.DriverAccountOverviewFragment;
import via.driver.v2.map.MapV2Fragment;

import static example.EndShiftTest.shownBinding;
import static example.RentalTest.screen;
import static example.RequestBreakTest.frames;
import static example.StopWorkTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The driver account: the driver opens the map screen's side menu and taps its header's Account button (seen in the
 * window), the account screen opens under its own title, and the driver deletes the account there with its row (seen on the screen); once confirmed, the screen
 * shows it deleted and offers the deletion no more. The toolbar's Back (seen) leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each test gets its own server, signed in with the same credentials that Start provides.
     */
    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        // The server is stopped after each test, so the next test starts its own.
        server.stop();
    }

    @Test
    public void theAccountOpensFromTheMenuHeaderAndIsDeleted() throws Exception {
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        MapV2Fragment mapScreen = screen(map, MapV2Fragment.class);
        MainBinding main = (MainBinding) mapScreen.getBinding();
        DrawerLayout drawer = main.drawerLayout;
        // The speed panel is closed before the menu badge is tapped, and the drawer is passed to
        // frames while it runs.
        SettingsTest.seen(main.speedPanel.closeButton).performClick();
        map = frames(map, drawer);

        SettingsTest.seen(main.bottomBar.titleBar.menuBadge).performClick();
        map = frames(map, drawer);

        DriverAccountOverviewFragment account = screen(map, DriverAccountOverviewFragment.class);
        assertNotNull("the account screen is shown", account);
        // The title comes from the ToolbarBinding4 found inside the account fragment's view, read
        // from its subtitleView.
        assertEquals("its own title", "Account", find(account.getView(), ToolbarBinding4.class).subtitleView.getText().toString());
        DataTrackingBinding page = (DataTrackingBinding) account.getBinding();
        // In this binding, primarySeparator is the deletion row; being clickable is what "offered"
        // means here.
        assertTrue("the account can be deleted", page.primarySeparator.isClickable());

        SettingsTest.seen(page.primarySeparator).performClick();
        map = Start.run(map);
        // The confirmation is found among the shown bindings by its ButtonsBarBinding type.
        ButtonsBarBinding confirmation = shownBinding(ButtonsBarBinding.class);
        assertNotNull("the deletion asks for a confirmation", confirmation);
        // Layout check in pixels: the title's bottom edge must not pass below the message's top
        // edge.
        assertTrue("its title stands above its message", confirmation.titleText.getBottom() <= confirmation.messageText.getTop());
        SettingsTest.seen(confirmation.positiveButton).performClick();
        Start.run(map);

        // After confirming, the deleted state shows through secondaryLabel, and the row stops
        // taking taps.
        assertEquals("the account shows deleted", View.VISIBLE, page.secondaryLabel.getVisibility());
        assertTrue("the deletion is offered no more", !page.primarySeparator.isClickable());
        ArrayList<View> back = new ArrayList<>();
        // Back is found by content description, not by text; back.get(0) throws if no view
        // matched.
        find(account.getView(), ToolbarBinding4.class).toolbar.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        SettingsTest.seen(back.get(0)).performClick();
        Start.run(map);
        // Leaving the screen is checked through the fragment no longer being resumed.
        assertTrue("Back leaves the account screen", !account.isResumed());
    }
}
