package example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.ui.MenuItemType;
import app.ui.binding.RentalManagementCardContentBinding;
import app.ui.binding.CarRentalContentBinding;
import app.ui.binding.MainBinding;
import app.ui.binding.RentalBannerBinding;
import server.DriverApiStandIn;
import via.driver.v2.carrental.RentalManagementFragment;
import via.driver.v2.map.MapV2Fragment;

import static example.LocationPermissionTest.pickShift;
import static example.StopWorkTest.find;
import static example.EndShiftTest.menuRow;
import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.RequestBreakTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Car rental from the map screen's menu, once the shift is started from the day plan: a driver with a
 * running rental opens Rental, taps end and confirms the checklist, and the rental ends; a banner tells so.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void confirmingTheChecklistEndsTheRunningRental() throws Exception {
        server.startRental("STAND-1");
        Activity map = openRental(server);
        assertNotNull("the rental management screen is shown", screen(map, RentalManagementFragment.class));
        RentalManagementCardContentBinding card = find(screen(map, RentalManagementFragment.class).getView(), RentalManagementCardContentBinding.class);
        assertEquals(View.VISIBLE, card.endButton.getVisibility());

        card.endButton.performClick();
        map = Start.run(map);
        CarRentalContentBinding checklist = shownBinding(CarRentalContentBinding.class);
        assertNotNull("the end-rental checklist is shown", checklist);
        assertEquals("it asks", "Ready to end the rental?", checklist.titleView.getText().toString());
        assertEquals("and lists what to check", "Before you confirm, check that:", checklist.actionsBlock.titleText.getText().toString());
        assertTrue(checklist.actionsBlock.detailText.isShown());
        assertEquals("ONGOING", server.getRentalStatus());

        checklist.secondaryButton.performClick();
        // The banner stays a few seconds: it is read as soon as it has slid into the window.
        RentalBannerBinding banner = null;
        for (int i = 0; i < 200 && (banner == null || !Start.inWindow(banner.statusText)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            banner = find(map.getWindow().getDecorView(), RentalBannerBinding.class);
        }
        assertTrue("the map screen shows a banner", banner != null && Start.inWindow(banner.statusText));
        assertEquals("it tells that the rental has ended", "Your vehicle rental has ended", banner.statusText.getText().toString());
        Start.run(map);

        assertEquals("CLOSED", server.getRentalStatus());
    }

    /** Signs in in a city with car rental, starts the booked shift from the day plan and picks Rental in the map screen's menu. */
    static Activity openRental(DriverApiStandIn server) throws Exception {
        server.rentalEnabled = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        map = pickShift(map);
        assertEquals("STAND-1", server.getShiftPlate());
        return pickRental(map);
    }

    /** Picks Rental in the map screen's menu. */
    static Activity pickRental(Activity map) throws Exception {
        MapV2Fragment mapScreen = screen(map, MapV2Fragment.class);
        map = runUntil(map, () -> menuRow(mapScreen, MenuItemType.RENTAL) != null);
        // Picking an item closes the side menu, and the item's screen opens once it is closed.
        DrawerLayout drawer = ((MainBinding) mapScreen.getBinding()).drawerLayout;
        ((MainBinding) mapScreen.getBinding()).speedPanel.closeButton.performClick();
        map = frames(map, drawer);
        menuRow(mapScreen, MenuItemType.RENTAL).performClick();
        return frames(map, drawer);
    }

    static <T extends Fragment> T screen(Activity activity, Class<T> type) {
        for (Fragment host : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(screen) && screen.isResumed()) {
                    return type.cast(screen);
                }
            }
        }
        return null;
    }
}
