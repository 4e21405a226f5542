package example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.menu.ui.MenuItemType;
import app.ui.binding.DualButtonBinding;
import app.ui.binding.MainBinding;
import app.ui.binding.MenuItemBinding;
import server.DriverApiStandIn;
import via.driver.menu.v3.MenuItem;
import via.driver.v2.map.MapV2Fragment;

import static example.StopWorkTest.find;
import static example.RentalTest.screen;
import static example.EndShiftTest.menuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * During a shift the driver asks for a break in the map screen's menu, cancels, asks again and confirms: the request
 * reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestBreakTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aBreakAskedForInTheMenuReachesTheServer() throws Exception {
        server.startBookedShift();
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        MapV2Fragment screen = screen(map, MapV2Fragment.class);
        for (int i = 0; i < 10 && menuRow(screen, MenuItemType.REQUEST_A_BREAK) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            map = Start.run(map);
        }
        // The menu button opens the side menu; picking an item closes it, and the item's screen opens once it is closed.
        DualButtonBinding popUp = askForBreak(screen, map);
        assertNotNull("the break request pop-up is shown", popUp);
        assertEquals("AVAILABLE", server.getBreakStatus());
        // The driver cancels the pop-up; the menu's rows open their screens again.
        popUp.primaryButton.performClick();
        map = Start.run(map);
        popUp = askForBreak(screen, map);
        assertNotNull("after a cancel the menu opens the pop-up again", popUp);
        assertEquals("AVAILABLE", server.getBreakStatus());

        popUp.secondaryButton.performClick();
        Start.run(map);

        assertEquals("ADDED", server.getBreakStatus());
    }

    /** Opens the side menu and picks "request break". Returns the break request pop-up shown then, or null. */
    private static DualButtonBinding askForBreak(MapV2Fragment screen, Activity map) throws Exception {
        DrawerLayout drawer = ((MainBinding) screen.getBinding()).drawerLayout;
        ((MainBinding) screen.getBinding()).speedPanel.closeButton.performClick();
        map = frames(map, drawer);
        View requestBreak = menuRow(screen, MenuItemType.REQUEST_A_BREAK);
        assertNotNull("the menu offers a break during the shift", requestBreak);
        requestBreak.performClick();
        frames(map, drawer);
        DualButtonBinding popUp = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            popUp = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), DualButtonBinding.class) : popUp;
        }
        return popUp;
    }

    /**
     * Lets the flow run while the screen draws its frames: the drawer slides in the frames it draws, which the host
     * does not draw by itself.
     */
    static Activity frames(Activity activity, DrawerLayout drawer) throws Exception {
        activity = Start.run(activity);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return Start.run(activity);
    }
}
