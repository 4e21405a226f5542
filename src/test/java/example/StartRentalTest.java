package example;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.binding.CarRentalBinding3;
import app.ui.binding.CarRentalBinding6;
import app.ui.binding.CarRentalDetailsBinding;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.carrental.DriverAttestationFragment;
import via.driver.v2.dayplan.DayPlanFragment;

import static example.EndShiftTest.shownBinding;
import static example.LocationPermissionTest.pickShift;
import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Renting the booked shift's car from the day plan: a refused rental is tried again, the attestations show at once; the
 * driver who declines them is back on the day plan, and the one who accepts them starts the rental on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRentalTest {

    /** While set, the rental service refuses to create the rental, as it does while the driver still rents another car. */
    private volatile boolean otherCarRented = true;

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD) {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if (otherCarRented && request.getPath().endsWith("/CreateRental")) {
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"status\":\"FAILURE\",\"errorCode\":\"ActiveRentalAlreadyExistsForDriver\",\"error\":\"the driver has a rental\"}");
            }
            return super.dispatch(request);
        }
    };

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void attestingStartsTheRentalOfTheShiftsCar() throws Exception {
        server.rentalEnabled = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        map = pickShift(map);
        // The rental is refused; once the other car is returned, Try again shows the attestations at once, and they stay.
        CarRentalDetailsBinding refused = shownBinding(CarRentalDetailsBinding.class);
        assertNotNull("the refusal is shown", refused);
        otherCarRented = false;
        refused.actionButton.performClick();
        map = Start.run(map);
        for (int i = 0; i < 3; i++) {
            assertNotNull("the attestations are shown", screen(map, DriverAttestationFragment.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            map = Start.run(map);
        }

        // Declining them leads back to the day plan, whose shift shows them again.
        ((CarRentalBinding3) screen(map, DriverAttestationFragment.class).getBinding()).helpButton.performClick();
        map = Start.run(map);
        shownBinding(CarRentalBinding6.class).buttonFirst.performClick();
        map = Start.run(map);
        assertNotNull("the day plan is shown", screen(map, DayPlanFragment.class));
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
