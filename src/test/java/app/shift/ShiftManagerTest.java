/*
 * Drives one ShiftManager per test through its setters and reads the derived flags and LiveData
 * values right after each call, without idling any looper. JUnit makes a new test instance for
 * each test method, so no shift, break or supplier state carries from one test into the next.
 * Break inputs are parsed from JSON and supplier inputs are built as mode lists, so both reach the
 * manager in the same shapes the app passes to it.
 */
package app.shift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import json.GsonProvider;
import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakStatus;
import via.driver.model.driver.ShiftMode;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.flex.RideSupplier;

/** The driver's shift state: on, delayed or off, the break, and which supplier the driver works for. */
@RunWith(RobolectricTestRunner.class)
public class ShiftManagerTest {

    /**
     * Created fresh for each test method because JUnit builds a new test instance per test.
     */
    private final ShiftManager shift = new ShiftManager();

    @Before
    public void giveTheDeviceAnId() {
        // A device has an id (its analytics events carry it); Robolectric's starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
    }

    /**
     * Parses through the app's Gson so the status string is read as a server payload would be; by
     * the assertions below, status "0" means the break is on and "2" means it is delayed. For
     * example breakData("2", 300) builds {"breakStatus":"2","breakStartTs":300.0}, because a
     * double concatenates with its decimal point.
     */
    private static BreakData breakData(String status, double startTs) {
        return GsonProvider.getGson().fromJson("{\"breakStatus\":\"" + status + "\",\"breakStartTs\":" + startTs + "}", BreakData.class);
    }

    @Test
    public void onAndDelayedAreActiveAndEndingTheShiftDropsItsId() {
        // DELAYED counts as both active and delayed, so a late driver is still on shift.
        shift.setShiftStatus(ShiftStatus.DELAYED);
        assertTrue(shift.isShiftActive());
        assertTrue(shift.isShiftDelayed());

        // The id is set between two ON statuses to show that posting ON again keeps it; only OFF
        // clears it below.
        shift.setShiftStatus(ShiftStatus.ON);
        shift.setShiftId(42L);
        shift.setShiftStatus(ShiftStatus.ON);
        assertEquals(Long.valueOf(42L), shift.getShiftId());
        assertTrue(shift.isAvailableForRides());

        // OFF must leave no active or partial shift and must null the id set above.
        shift.setShiftStatus(ShiftStatus.OFF);
        assertFalse(shift.isShiftActive());
        assertFalse(shift.isPartialShift());
        assertNull(shift.getShiftId());
    }

    @Test
    public void aBreakTakesTheDriverOutOfRidesAndOnlyAStatusChangeIsTaken() {
        shift.setShiftStatus(ShiftStatus.ON);
        // Kept so a repeat with the same status can be checked by identity.
        BreakData on = breakData("0", 100);
        shift.updateBreakStatus(on);
        assertTrue(shift.isBreakOn());
        assertFalse(shift.isAvailableForRides());

        // Same status with a later start time: the live value stays the earlier object, so a new
        // start time alone posts nothing.
        shift.updateBreakStatus(breakData("0", 200));
        assertSame(on, shift.getBreakDataLive().getValue());

        // A delayed break makes the driver available for rides again, unlike an ongoing one.
        shift.updateBreakStatus(breakData("2", 300));
        assertEquals(BreakStatus.DELAYED, shift.getBreakStatus2());
        assertTrue(shift.isBreakDelayed());
        assertTrue(shift.isAvailableForRides());
    }

    @Test
    public void offShiftTheChosenModesPickTheSupplierAndTwoModesMeanFlex() {
        // Off shift the modes override the supplier argument: two modes give FLEX even though
        // another supplier was passed, and FLEX turns the heatmap on.
        shift.selectSupplier(RideSupplier.VIA, new ArrayList<>(Arrays.asList(new ShiftMode(0), new ShiftMode(1))), false);
        assertEquals(RideSupplier.FLEX, shift.getSupplierLive().getValue().getNewSupplier());
        assertTrue(shift.isFlexSupplier());
        assertTrue(shift.isHeatmapEnabled());

        // One mode gives the other supplier; the posted change records the previous supplier and
        // takes the user-initiated flag from the third argument.
        shift.selectSupplier(RideSupplier.FLEX, new ArrayList<>(Arrays.asList(new ShiftMode(0))), true);
        SupplierChange change = shift.getSupplierLive().getValue();
        assertEquals(RideSupplier.FLEX, change.getOldSupplier());
        assertEquals(RideSupplier.VIA, change.getNewSupplier());
        assertTrue(change.isUserInitiated());
        assertTrue(shift.isViaSupplier());
    }

    @Test
    public void onShiftTheSupplierIsTakenAsGivenAndTheSameSupplierPostsNothing() {
        shift.setShiftStatus(ShiftStatus.ON);
        // On shift the given supplier is kept even with two modes.
        shift.selectSupplier(RideSupplier.VIA, new ArrayList<>(Arrays.asList(new ShiftMode(0), new ShiftMode(1))), false);
        SupplierChange first = shift.getSupplierLive().getValue();
        assertEquals(RideSupplier.VIA, first.getNewSupplier());

        // The same supplier again, with null modes, leaves the earlier change object in place, so
        // observers get no new value.
        shift.selectSupplier(RideSupplier.VIA, null, false);
        assertSame(first, shift.getSupplierLive().getValue());
    }

    @Test
    public void clearingTheShiftEndsItAndRebuildsThePreShiftDataOnTheNextRead() {
        shift.setShiftStatus(ShiftStatus.ON);
        // Kept to prove by identity that clearing replaces the pre-shift data.
        ShiftManager.PreShiftData before = shift.getPreShiftDataLive().getValue();

        // After clearShift the status is OFF and a later read returns a different pre-shift object
        // that reports the first pre-shift version.
        shift.clearShift();

        assertEquals(ShiftStatus.OFF, shift.getShiftStatusLive().getValue());
        assertTrue(shift.getPreShiftDataLive().getValue() != before);
        assertTrue(shift.isPreShiftV1());
    }
}
