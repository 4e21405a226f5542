package example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Semaphore;

import app.ui.binding.CarRentalBinding3;
import app.ui.binding.DayPlanTripShiftBinding;
import databinding.RentalErrorDialogBinding;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.carrental.ActiveRentalFragment;
import via.driver.v2.carrental.DriverAttestationFragment;

import static example.EndShiftTest.shownBinding;
import static example.LocationPermissionTest.pickShift;
import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rental whose provider gives the car's access on the phone: once the driver has attested and the rental
 * started, the active rental screen shows, and its unlock, lock and enable-ignition buttons reach the rental
 * service; each shows its command running until the service answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveRentalTest {

    /** Lets the car answer one vehicle command: the rental service holds each one until then. */
    private final Semaphore carAnswers = new Semaphore(0);
    /** While set, the rental service refuses the unlock. */
    private volatile boolean carRefuses;

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD) {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            if (carRefuses && path.endsWith("/UnlockVehicle")) {
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"status\":\"FAILURE\",\"errorCode\":\"NoActiveRentalUnLock\",\"error\":\"the car refused\"}");
            }
            if (path.endsWith("/UnlockVehicle") || path.endsWith("/LockVehicle") || path.endsWith("/EnableIgnition")) {
                carAnswers.acquireUninterruptibly();
            }
            return super.dispatch(request);
        }
    };

    @After
    public void stopServer() throws Exception {
        carAnswers.release(3);
        server.stop();
    }

    @Test
    public void unlockLockAndIgnitionReachTheRentalService() throws Exception {
        server.rentalEnabled = true;
        server.vehicleAccess = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        map = pickShift(map);
        tap(((CarRentalBinding3) screen(map, DriverAttestationFragment.class).getBinding()).confirmButton);
        map = Start.run(map);
        ActiveRentalFragment active = screen(map, ActiveRentalFragment.class);
        assertNotNull("the active rental screen is shown", active);
        DayPlanTripShiftBinding screen = active.getBinding();
        assertEquals("STAND-1", screen.etaText.getText().toString());
        assertTrue(server.isVehicleLocked());
        assertEquals("Unlock", screen.countText.getText().toString());
        assertEquals("Lock", screen.subtitleText.getText().toString());
        assertEquals("Enable ignition", screen.primaryButton.getText().toString());
        assertEquals("the ignition button shows its own icon", R.drawable.ic_enable_ignition,
                shadowOf(screen.primaryButton.getIcon()).getCreatedFromResId());
        assertEquals("End rental", screen.secondaryButton.getText().toString());

        // The unlock button and its progress, the lock button and its progress, the ignition button.
        map = command(map, screen, screen.menuButton, screen.loadingIndicator);
        assertFalse("the car is unlocked", server.isVehicleLocked());

        map = command(map, screen, screen.closeButton, screen.progressBar);
        assertTrue("the car is locked", server.isVehicleLocked());

        assertFalse(server.isIgnitionEnabled());
        map = command(map, screen, screen.primaryButton, null);
        assertTrue("the ignition is enabled", server.isIgnitionEnabled());

        // A refused unlock: the car stays locked, and the refusal is shown in words until the driver closes it.
        carRefuses = true;
        tap(screen.menuButton);
        map = Start.run(map);
        assertTrue(server.isVehicleLocked());
        RentalErrorDialogBinding refusal = shownBinding(RentalErrorDialogBinding.class);
        assertNotNull("the refusal is shown", refusal);
        assertEquals(map.getString(R.string.no_active_rental_unlock_car_or_bike_title), refusal.titleText.getText().toString());
        assertEquals(map.getString(R.string.no_active_rental_unlock_car_msg), refusal.messageText.getText().toString());
        tap(refusal.closeButton);
        map = Start.run(map);
        assertNull("the refusal is closed", shownBinding(RentalErrorDialogBinding.class));
    }

    /**
     * Taps a vehicle button: until the rental service answers, the button gives way to its progress (the
     * ignition button shows its own) and the ignition button is disabled; once it answered, the button is back.
     */
    private Activity command(Activity map, DayPlanTripShiftBinding screen, View button, View progress) throws Exception {
        tap(button);
        for (int i = 0; i < 100 && screen.primaryButton.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            screen.executePendingBindings();
        }
        assertFalse("the ignition button waits for the command", screen.primaryButton.isEnabled());
        if (progress != null) {
            assertTrue("the command's progress is shown", progress.isShown());
            assertFalse("its button gives way", button.isShown());
        }
        carAnswers.release();
        map = Start.run(map);
        assertTrue("the button is back", button.isShown() && button.isEnabled() && button.isClickable());
        assertTrue("the ignition button is enabled again", screen.primaryButton.isEnabled());
        return map;
    }

    /** A driver's tap: only on a view that is shown and takes taps. */
    private static void tap(View view) {
        assertTrue("shown", view.isShown());
        assertTrue("enabled", view.isEnabled() && view.isClickable());
        view.performClick();
    }
}
