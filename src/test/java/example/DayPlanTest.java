package example;

import android.app.Activity;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.DayPlanItemBinding6;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.dayplan.DayPlanFragment;

import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In a city with the day plan, signing in shows the driver's day plan with the booked shift, and picking the shift starts it;
 * the menu's day plan then shows the shift under way.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPlanTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theDayPlanListsTheBookedShiftAndPickingItStartsIt() throws Exception {
        server.dayPlan = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        DayPlanFragment dayPlan = screen(map, DayPlanFragment.class);
        assertNotNull("the pre-map screen leads to the day plan", dayPlan);
        DayPlanItemBinding6 shift = shiftRow(dayPlan);
        assertNotNull("the day plan lists a shift", shift);
        assertEquals("Booked shift", shift.titleText.getText().toString());
        assertNull(server.getShiftPlate());

        SettingsTest.seen(shift.statusLayout.getRoot()).performClick();
        Start.run(map);

        assertEquals("STAND-1", server.getShiftPlate());

        // On shift, the menu's day plan shows the booked shift as the one under way.
        map = EndShiftTest.openMenu(EndShiftTest.mapScreen(map), map);
        SettingsTest.tapRow(map, map.getString(R.string.day_plan));
        SettingsTest.frames(map);
        map = Start.run(map);
        dayPlan = screen(map, DayPlanFragment.class);
        DayPlanItemBinding6 onShift = shiftRow(dayPlan);
        assertEquals("Your shift is under way", SettingsTest.seen(onShift.countText).getText().toString());
        assertEquals("the shift's plate shows", "STAND-1", SettingsTest.seen(onShift.carRentalOption.titleText).getText().toString());

        // The menu button opens the side menu, whose first row shows in the window.
        RecyclerView menu = dayPlan.getBinding().bottomBar.titleBar.menuRecycler;
        SettingsTest.seen(dayPlan.getBinding().shareButton).performClick();
        RequestBreakTest.frames(map, dayPlan.getBinding().drawerLayout);
        assertTrue("the menu shows", menu.getChildCount() > 0 && Start.inWindow(menu.getChildAt(0)));
    }

    private static DayPlanItemBinding6 shiftRow(DayPlanFragment dayPlan) {
        RecyclerView list = dayPlan.getBinding().recyclerView;
        DayPlanItemBinding6 shift = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            shift = row instanceof DayPlanItemBinding6 ? (DayPlanItemBinding6) row : shift;
        }
        return shift;
    }
}
