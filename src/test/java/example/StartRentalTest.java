package example;

import android.app.Activity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.CarRentalBinding3;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.carrental.DriverAttestationFragment;

import static example.LocationPermissionTest.pickShift;
import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Renting the booked shift's car from the day plan: the rental is created, the driver attests, and the rental starts on the server. */
@RunWith(RobolectricTestRunner.class)
public class StartRentalTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void attestingStartsTheRentalOfTheShiftsCar() throws Exception {
        server.rentalEnabled = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        map = pickShift(map);
        DriverAttestationFragment attestation = screen(map, DriverAttestationFragment.class);
        assertNotNull("the attestations are shown", attestation);
        assertEquals("NEW_RENTAL", server.getRentalStatus());
        // Without the inspection, the accept button carries its word.
        assertEquals(map.getString(R.string.attestation_accept), ((CarRentalBinding3) attestation.getBinding()).confirmButton.getText().toString());

        ((CarRentalBinding3) attestation.getBinding()).confirmButton.performClick();
        Start.run(map);

        assertEquals("ONGOING", server.getRentalStatus());
        assertEquals("STAND-1", server.getRentalPlate());
    }
}
