/*
 * Signs in to a first-generation city and opens the side menu from the map's control. It taps the
 * menu's badge, which must be in the window and clickable, then checks that the menu still has an
 * account row.
 */
package example;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.ui.MenuItemType;
import server.DriverApiStandIn;
import via.driver.ui.activity.map.MapActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** In a first-generation city a tap on the side menu's badge refreshes the menu, which keeps its account item. */
@RunWith(RobolectricTestRunner.class)
public class V1MenuBadgeTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void tappingTheMenusBadgeKeepsTheAccountItem() throws Exception {
        server.v1City = true;
        MapActivity map = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        // This control's image view opens the drawer. RequestBreakTest.frames runs on the drawer
        // layout after each tap, before the drawer is checked.
        map.getBinding().mapControls.imageView.performClick();
        RequestBreakTest.frames(map, map.getBinding().drawerLayout);
        View badge = map.getBinding().statusBar.menuBadge;
        assertTrue("the badge shows", Start.inWindow(badge) && badge.isClickable());
        badge.performClick();
        RequestBreakTest.frames(map, map.getBinding().drawerLayout);
        // A non-null row means the account item survived the refresh the badge tap started.
        assertNotNull("the menu still offers the account", RideHistoryTest.menuRow(map, MenuItemType.ACCOUNT));
    }
}
