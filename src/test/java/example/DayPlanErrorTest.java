package example;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.DayPlanItemBinding6;
import app.ui.binding.DayPlanItemBinding8;
import server.DriverApiStandIn;
import via.driver.v2.dayplan.DayPlanFragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The day plan when the shifts can't be loaded: its error row, whose "try again" loads them once the service is back. */
@RunWith(RobolectricTestRunner.class)
public class DayPlanErrorTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void tryingAgainAfterAShiftsErrorListsTheShifts() throws Exception {
        server.dayPlan = true;
        // Set before sign-in, so the day plan's first load of the shifts meets the failure.
        server.shiftsUnavailable = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        DayPlanFragment dayPlan = RentalTest.screen(map, DayPlanFragment.class);
        assertNotNull("the day plan is shown", dayPlan);
        RecyclerView list = dayPlan.getBinding().recyclerView;
        DayPlanItemBinding8 error = row(list, DayPlanItemBinding8.class);
        assertNotNull("the day plan shows its error row", error);
        assertNull(row(list, DayPlanItemBinding6.class));

        // Cleared before the tap, so the load that the retry starts is the one that succeeds.
        server.shiftsUnavailable = false;
        error.actionButton.performClick();
        Start.run(map);

        assertNotNull("trying again lists the shifts", row(list, DayPlanItemBinding6.class));
        assertNull(row(list, DayPlanItemBinding8.class));
    }

    /**
     * Only children currently laid out in the list are searched, and the first whose binding has
     * the given type is returned; a child with no binding gives null, which isInstance rejects,
     * and a row not laid out is not found, so null comes back.
     */
    private static <T extends ViewDataBinding> T row(RecyclerView list, Class<T> type) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (type.isInstance(row)) {
                return type.cast(row);
            }
        }
        return null;
    }
}
