package example;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ui.binding.DayPlanItemBinding6;
import server.DriverApiStandIn;
import via.driver.v2.dayplan.DayPlanFragment;
import via.driver.v2.location.LocationPermissionFragment;

import static example.RentalTest.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that asks for location itself before a shift starts (its own permission sheet), picking
 * a shift in the day plan without location asks the system for it, then the sheet's steps and the button
 * under them send the driver to the app's settings for location all the time; once that is granted, picking the shift starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void locationIsAskedForThenTheShiftStarts() throws Exception {
        Activity map = dayPlan();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        pickShift(map);
        ShadowActivity.PermissionsRequest request = shadowOf(map).getLastRequestedPermission();
        assertNotNull("the system is asked for location", request);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // The driver allows location while the app is in use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        map.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Start.run(map);
        assertNull("the shift waits for location all the time", server.getShiftPlate());
        LocationPermissionFragment sheet = sheet(map);
        assertNotNull("the permission sheet shows", sheet);
        View lastStep = sheet.getBinding().thirdStep.getRoot();
        int[] step = new int[2];
        int[] button = new int[2];
        lastStep.getLocationOnScreen(step);
        sheet.getBinding().button.getLocationOnScreen(button);
        assertTrue("the steps stand above the button they name", step[1] + lastStep.getHeight() <= button[1]);
        // The sheet opens part way, its button below the window: the driver drags it up.
        Start.dragUp(sheet.getBinding().button);
        SettingsTest.seen(sheet.getBinding().button).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("the sheet leads to the app's settings", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // The driver allows location all the time in the app's settings, comes back and picks the shift again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Start.run(map);
        pickShift(map);

        assertEquals("STAND-1", server.getShiftPlate());
    }

    /** Signs in to a day-plan city with its own permission sheet. Returns the map screen showing the day plan. */
    private Activity dayPlan() throws Exception {
        server.dayPlan = true;
        server.locationPermissionDialog = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        assertNotNull("the pre-map screen leads to the day plan", screen(map, DayPlanFragment.class));
        return map;
    }

    /** Picks the booked shift in the day plan. */
    static Activity pickShift(Activity map) throws Exception {
        RecyclerView list = screen(map, DayPlanFragment.class).getBinding().recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof DayPlanItemBinding6) {
                ((DayPlanItemBinding6) row).statusLayout.getRoot().performClick();
            }
        }
        return Start.run(map);
    }

    private static LocationPermissionFragment sheet(Activity map) {
        LocationPermissionFragment sheet = (LocationPermissionFragment) ((FragmentActivity) map).getSupportFragmentManager()
                .findFragmentByTag(LocationPermissionFragment.class.getName());
        return sheet != null && sheet.isResumed() ? sheet : null;
    }
}
