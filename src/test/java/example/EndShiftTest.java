package example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.menu.ui.MenuItemType;
import app.ui.binding.MainBinding;
import app.ui.binding.MenuItemBinding;
import app.ui.binding.ShiftBinding4;
import app.ui.binding.ShiftBinding6;
import okhttp3.mockwebserver.RecordedRequest;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.menu.v3.MenuItem;
import via.driver.v2.map.MapV2Fragment;

import static example.StopWorkTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a started shift, the driver picks "end shift" in the map screen's menu and confirms: the shift ends. */
@RunWith(RobolectricTestRunner.class)
public class EndShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void confirmingEndShiftInTheMenuEndsTheShift() throws Exception {
        server.autoStartShift = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        shownBinding(ShiftBinding6.class).actionButton.performClick();
        MapV2Fragment screen = mapScreen(map);
        // The heartbeat tells the app that its plan changed; the new plan has the shift on.
        map = runUntil(map, () -> menuRow(screen, MenuItemType.END_SHIFT) != null);
        assertTrue("the menu shows the driver on shift", menuShows(screen, R.string.on_shift));
        assertTrue("the row reads end shift", menuShows(screen, R.string.end_shift));

        map = openMenu(screen, map);
        SettingsTest.seen(menuRow(screen, MenuItemType.END_SHIFT)).performClick();
        map = Start.run(map);
        ShiftBinding4 confirmation = shownBinding(ShiftBinding4.class);
        assertNotNull("the end-shift confirmation is shown", confirmation);
        confirmation.endShiftButton.performClick();
        map = runUntil(map, () -> menuRow(screen, MenuItemType.LOGOUT) != null);

        int endShiftCalls = 0;
        RecordedRequest request;
        while ((request = server.getServer().takeRequest(10, TimeUnit.MILLISECONDS)) != null) {
            endShiftCalls += request.getPath().endsWith("/shift-execution/endShift") ? 1 : 0;
        }
        assertEquals(1, endShiftCalls);
        assertNull("the shift is off", server.getShiftPlate());
        assertTrue("the menu shows the driver off shift", menuShows(screen, R.string.off_shift));
    }

    /** Lets the flow run, the app's clock moving on, until the condition holds (for at most two minutes of the app's time). */
    static Activity runUntil(Activity activity, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            activity = Start.run(activity);
        }
        return activity;
    }

    /** Whether the side menu (shown or not) holds a visible view with the given text. */
    static boolean menuShows(MapV2Fragment screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        ((MainBinding) screen.getBinding()).bottomBar.getRoot().findViewsWithText(found, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** The map screen that the map activity shows. */
    static MapV2Fragment mapScreen(Activity map) {
        for (Fragment host : ((FragmentActivity) map).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                if (screen instanceof MapV2Fragment) {
                    return (MapV2Fragment) screen;
                }
            }
        }
        throw new AssertionError("no map screen in " + map);
    }

    /** Taps the map screen's menu button, as a driver opens the side menu, and lets the menu slide in. */
    static Activity openMenu(MapV2Fragment screen, Activity map) throws Exception {
        MainBinding main = (MainBinding) screen.getBinding();
        SettingsTest.seen(main.speedPanel.closeButton).performClick();
        return RequestBreakTest.frames(map, main.drawerLayout);
    }

    /** The side menu's row of the given item, or null while the menu has none. */
    static View menuRow(MapV2Fragment screen, MenuItemType type) {
        String text = null;
        for (MenuItem item : screen.getMenuViewModel().getMenuListLiveData().getValue()) {
            if (item instanceof MenuItem.ListMenuItem && ((MenuItem.ListMenuItem) item).getType() == type) {
                text = ((MenuItem.ListMenuItem) item).getText();
            }
        }
        RecyclerView list = ((MainBinding) screen.getBinding()).bottomBar.titleBar.menuRecycler;
        for (int i = 0; i < list.getChildCount() && text != null; i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof MenuItemBinding && text.contentEquals(((MenuItemBinding) row).label.getText())) {
                return row.getRoot();
            }
        }
        return null;
    }

    /** The binding of the given type in a dialog that is showing, or null. */
    static <T extends ViewDataBinding> T shownBinding(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            T found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
