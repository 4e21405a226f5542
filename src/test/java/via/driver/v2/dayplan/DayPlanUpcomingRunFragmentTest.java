package via.driver.v2.dayplan;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.binding.DayPlanFragmentBinding;
import app.ui.binding.DayPlanListBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.general.ViaDriverApp;
import via.driver.ui.activity.LaunchActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The upcoming-run screen of the day plan, created as the program creates it (a Hilt fragment in
 * the program's Hilt activity, its view models from the app's component, the city's API the
 * driver API stand-in on this machine), inflates its binding from the real day_plan_list
 * layout: the binding that DataBinderMapperImpl maps to that layout, holding the views of the
 * fragment's view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPlanUpcomingRunFragmentTest {

    @Test
    public void bindingHoldsTheViewsOfItsLayout() throws Exception {
        DriverApiStandIn server = new DriverApiStandIn("driver@example.com", "secret-1");
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("via.driver", 0).edit()
                .putString(app.getString(R.string.debug_settings_key_dialog), server.getCityConfigUrl()).commit();
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The city's API, as a loaded city config names it.
        ViaDriverApp.getConfigStore().getConfig().base.liveUrl = server.getLiveUrl();
        DayPlanUpcomingRunFragment fragment = new DayPlanUpcomingRunFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        DayPlanListBinding binding = fragment.getBinding();
        assertTrue(binding instanceof DayPlanFragmentBinding);
        View root = fragment.getView();
        assertSame(root, binding.getRoot());
        RecyclerView list = root.findViewById(R.id.upcomingItemsRecyclerView);
        assertNotNull(list);
        assertSame(list, binding.itemsList);
        assertTrue(binding.itemsList.getAdapter() instanceof DayPlanAdapter2);
        server.stop();
    }
}
