package example;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CarRentalBinding3;
import server.DriverApiStandIn;
import timber.log.Timber;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.ConnectionState;
import via.driver.v2.carrental.DriverAttestationFragment;

import static example.EndShiftTest.runUntil;
import static example.LocationPermissionTest.pickShift;
import static example.RentalTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rental in a city with the short loop on (the stand-in's shortLoop), with Bluetooth on and no car's
 * box in reach: once the rental runs, the short loop's timer has the app try the car through the
 * vehicle-key library. The library can't start without its native security core (not to be had), so
 * it answers with its own error, the app logs it and carries on, no session request reaches the key
 * server, and the car's connection ends as disconnected.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortLoopRentalTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theShortLoopTriesTheCarAndShowsItDisconnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        // The host's log reader, as logcat is a device's.
        List<String> log = new ArrayList<>();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
        server.rentalEnabled = true;
        server.shortLoop = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        map = pickShift(map);
        DriverAttestationFragment attestation = screen(map, DriverAttestationFragment.class);
        CarRentalViewModel rental = new ViewModelProvider((FragmentActivity) map).get(CarRentalViewModel.class);
        List<ConnectionState> states = new ArrayList<>();
        rental.getConnectionState().observeForever(states::add);

        ((CarRentalBinding3) attestation.getBinding()).confirmButton.performClick();
        map = runUntil(map, () -> states.contains(ConnectionState.Connecting.INSTANCE)
                && states.get(states.size() - 1) == ConnectionState.Disconnected.INSTANCE);

        assertEquals("ONGOING", server.getRentalStatus());
        assertTrue("the short loop tried the car: " + states, states.contains(ConnectionState.Connecting.INSTANCE));
        assertEquals(ConnectionState.Disconnected.INSTANCE, states.get(states.size() - 1));
        assertTrue("the library's error reached the app", log.stream().anyMatch(line -> line.startsWith("Rental: init error: The native security core could not be loaded")));
        assertEquals("no session request reached the key server", 0, server.getClientDeviceCount());
    }
}
