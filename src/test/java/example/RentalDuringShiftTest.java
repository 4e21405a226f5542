package example;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.carrental.ActiveRentalFragment;
import via.driver.v2.map.MapV2Fragment;

import static example.RentalTest.screen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * In a city whose rental gives the car's access on the phone, a driver on shift with a running rental opens Rental
 * from the map screen's menu: the active rental screen shows, and stays, with no "no shifts" card.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalDuringShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMenusRentalOpensTheActiveRentalDuringTheShift() throws Exception {
        server.startRental("STAND-1");
        server.vehicleAccess = true;
        Activity map = Start.run(RentalTest.openRental(server));

        assertNotNull("the active rental screen is shown", screen(map, ActiveRentalFragment.class));
        assertNull("the map is not back", screen(map, MapV2Fragment.class));
        // The booked shift is known: no "no shifts" card covers the screen.
        ArrayList<View> noShifts = new ArrayList<>();
        map.getWindow().getDecorView().findViewsWithText(noShifts, map.getString(R.string.rental_no_shifts_title), View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no 'no shifts' card", noShifts.stream().anyMatch(View::isShown));
    }
}
