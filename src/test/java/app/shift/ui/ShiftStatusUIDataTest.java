/*
 * Checks three parts of the shift UI model: ShiftStatusUIData must survive an Android Parcel round
 * trip, the Kotlin helpers must map server ShiftStatus values to and from the screen value, and
 * ErrorDialogUiData must mark only some start-shift error types as recoverable. The mapping test
 * reads the shift id from the app-wide ShiftManager, so it sets that shared state before
 * converting.
 */
package app.shift.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.v2.model.shift.ShiftType;
import via.driver.v2.shift.StartShiftErrorType;

/** The shift status the screens show and hand on between them, and which start-shift errors can be retried. */
@RunWith(RobolectricTestRunner.class)
public class ShiftStatusUIDataTest {

    /**
     * Writes, rewinds to position 0 and reads back through CREATOR, as Android does when handing
     * the object between screens; without the rewind the read would start past the written data.
     */
    private static ShiftStatusUIData throughAParcel(ShiftStatusUIData data) {
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShiftStatusUIData read = ShiftStatusUIData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void theStatusSurvivesAParcelWithItsNullsInPlace() {
        ShiftStatusUIData full = new ShiftStatusUIData(ShiftStatusValue.DELAYED, ShiftType.FIXED_LINE, "van", "plan",
                "driver", "PL-1", "shift", 3, "Line 4", "l4", "Run A", true);
        assertEquals(full, throughAParcel(full));

        // Mostly nulls plus an empty string: equality after the trip shows each comes back
        // unchanged rather than swapped for another value.
        ShiftStatusUIData sparse = new ShiftStatusUIData(ShiftStatusValue.ON, null, null, null, null, null, null, null,
                null, "l5", "", false);
        assertEquals(sparse, throughAParcel(sparse));
    }

    @Test
    public void theServerStatusBecomesOnOrOffWithTheCachedShiftId() {
        // The conversion takes the id from the app-wide ShiftManager, so the value set here shows
        // up as "7".
        ViaDriverApp.getShiftManager().setShiftId(7L);

        // DELAYED is shown as ON, so converting back gives ON; only an explicit DELAYED screen
        // value maps back to DELAYED.
        ShiftStatusUIData delayed = ShiftStatusUtilsKt.toShiftStatusUIData(ShiftStatus.DELAYED);
        assertEquals(ShiftStatusValue.ON, delayed.getShiftStatus());
        assertEquals("7", delayed.getShiftId());
        assertTrue(delayed.isActive());
        assertEquals(ShiftStatus.ON, ShiftStatusUtilsKt.toShiftStatus(delayed.getShiftStatus()));

        ShiftStatusUIData off = ShiftStatusUtilsKt.toShiftStatusUIData(ShiftStatus.OFF);
        assertFalse(off.isActive());
        assertEquals(ShiftStatus.DELAYED, ShiftStatusUtilsKt.toShiftStatus(ShiftStatusValue.DELAYED));
    }

    @Test
    public void onlyPlateAndLineErrorsAreRecoverable() {
        assertTrue(new ErrorDialogUiData("t", "m", StartShiftErrorType.Plate.INSTANCE, false).isRecoverable());
        assertTrue(new ErrorDialogUiData("t", "m", StartShiftErrorType.Line.INSTANCE, false).isRecoverable());
        assertFalse(new ErrorDialogUiData("t", "m", StartShiftErrorType.General.INSTANCE, false).isRecoverable());
        assertFalse(new ErrorDialogUiData(null, null, StartShiftErrorType.MissingPlate.INSTANCE, false).isRecoverable());
    }
}
