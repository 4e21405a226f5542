package example;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.menu.ui.MenuItemType;
import app.ui.binding.MainScreenBinding2;
import app.ui.binding.MenuItemBinding;
import app.ui.binding.ProgressListBinding;
import server.DriverApiStandIn;
import via.driver.menu.v3.MenuItem;
import via.driver.menu.v3.MenuViewModelV1;
import via.driver.ui.activity.map.MapActivity;

import static example.EndShiftTest.shownBinding;
import static example.RequestBreakTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city the side menu's ride history lists the rides that the driver took; closed before a slow
 * server's error answer comes, it stays closed.
 */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMenusHistoryListsTheRidesTaken() throws Exception {
        server.v1City = true;
        long ride = server.rideTaken();
        Activity map = pickMenuItem(SignInTest.signIn(server, Start.USER, Start.PASSWORD), MenuItemType.HISTORY);

        ProgressListBinding history = shownBinding(ProgressListBinding.class);
        assertNotNull("the ride history dialog is shown", history);
        assertEquals(View.VISIBLE, history.itemList.getVisibility());
        assertEquals(1, history.itemList.getAdapter().getItemCount());
        ArrayList<View> found = new ArrayList<>();
        history.itemList.findViewsWithText(found, "Rider " + ride, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the ride's rider is listed", !found.isEmpty());

        // The driver closes it and opens it again while the server is slow and failing, and closes it before the answer.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.historyErrorDelayMillis = 10000;
        map = pickMenuItem(Start.run(map), MenuItemType.HISTORY);
        assertEquals("the history is on its way", View.VISIBLE, shownBinding(ProgressListBinding.class).container.getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        map = Start.run(map);
        Thread.sleep(10000);
        Start.run(map);
        assertNull("the closed history stays closed", shownBinding(ProgressListBinding.class));
    }

    /**
     * On the v1 map screen the map controls' menu icon opens the side menu, where the item of the given type is
     * tapped; its screen opens once the menu has closed. Returns the activity shown then.
     */
    static Activity pickMenuItem(Activity map, MenuItemType type) throws Exception {
        assertTrue(map.getClass().getName(), map instanceof MapActivity);
        MainScreenBinding2 binding = ((MapActivity) map).getBinding();
        binding.mapControls.imageView.performClick();
        map = frames(map, binding.drawerLayout);
        View row = menuRow((MapActivity) map, type);
        assertNotNull("the menu offers " + type, row);
        row.performClick();
        return frames(map, binding.drawerLayout);
    }

    /** The shown and enabled row of the v1 side menu that holds the item of the given type, or null. */
    static View menuRow(MapActivity map, MenuItemType type) {
        MenuViewModelV1 menu = new androidx.lifecycle.ViewModelProvider(map).get(MenuViewModelV1.class);
        String text = null;
        for (MenuItem item : menu.getMenuListLiveData().getValue()) {
            if (item instanceof MenuItem.ListMenuItem && ((MenuItem.ListMenuItem) item).getType() == type) {
                text = ((MenuItem.ListMenuItem) item).getText();
            }
        }
        RecyclerView list = map.getBinding().statusBar.menuRecycler;
        for (int i = 0; i < list.getChildCount() && text != null; i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof MenuItemBinding && text.contentEquals(((MenuItemBinding) row).label.getText())
                    && row.getRoot().isShown() && row.getRoot().isEnabled()) {
                return row.getRoot();
            }
        }
        return null;
    }
}
