/*
 * Calls the Kotlin factory RentalError.Companion.invoke(code, flag, serverText) from Java and
 * checks which result it returns. The boolean picks the car or the bike texts. CustomError is
 * compared with equals, and GeneralError by identity with its single INSTANCE.
 */
package via.driver.v2.carrental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import res.ResourceIds;

/** How a server error code of the rental flow becomes the error dialog the driver sees. */
public class RentalErrorTest {

    @Test
    public void aKnownCodeGivesItsErrorAndTheVehicleKindPicksTheTexts() {
        // true selects the car texts and false the bike texts. For this known code the server text
        // is dropped, so getMessage is null.
        RentalError car = RentalError.Companion.invoke("VehicleNotFound", true, "server text");
        RentalError bike = RentalError.Companion.invoke("VehicleNotFound", false, null);

        assertTrue(car instanceof RentalError.VehicleNotFoundError);
        assertEquals(ResourceIds.rental_error_car_not_found_error_title, car.getTitleId());
        assertEquals(ResourceIds.rental_error_bike_not_found_error_message, bike.getMessageId());
        assertEquals(null, car.getMessage());
        // DriverNotFound does not let the flow's own title replace its title.
        assertFalse(RentalError.Companion.invoke("DriverNotFound", true, null).getAllowToOverrideWithFlowTitle());
    }

    @Test
    public void onlyProviderCodesCarryTheServerTextAndUnknownCodesFallBackToTheGeneralError() {
        RentalError custom = RentalError.Companion.invoke("ZipcarLockFailed", true, "Car is busy");

        assertEquals(new RentalError.CustomError("ZipcarLockFailed", "Car is busy"), custom);
        // The same provider code with an empty server text gives the general error instead of a
        // custom one.
        assertSame(RentalError.GeneralError.INSTANCE, RentalError.Companion.invoke("ZipcarLockFailed", true, ""));
        // Code matching is case-sensitive. The lower-case spelling is unknown, while the exact
        // spelling below maps to something else.
        assertSame(RentalError.GeneralError.INSTANCE, RentalError.Companion.invoke("noactiverentalunlock", true, null));
        // A null code gives the general error even when server text is present.
        assertSame(RentalError.GeneralError.INSTANCE, RentalError.Companion.invoke(null, false, "text"));
        assertNotEquals(RentalError.GeneralError.INSTANCE, RentalError.Companion.invoke("NoActiveRentalUnLock", true, null));
    }
}
