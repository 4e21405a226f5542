package example;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.CarRentalDetailsBinding;
import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.shownBinding;
import static example.LocationPermissionTest.pickShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A rental call that the rental service refuses shows the rental error sheet with the error's title and message. */
@RunWith(RobolectricTestRunner.class)
public class RentalErrorSheetTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aRefusedRentalShowsTheErrorSheet() throws Exception {
        // The driver still rents another car, so the rental of the booked shift's car is refused.
        server.startRental("STAND-2");
        server.rentalEnabled = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        pickShift(map);

        CarRentalDetailsBinding sheet = shownBinding(CarRentalDetailsBinding.class);
        assertNotNull("the rental error sheet is shown", sheet);
        assertEquals(map.getString(R.string.rental_error_already_rented_car_title), sheet.titleText.getText().toString());
        assertEquals(map.getString(R.string.rental_error_already_rented_car_message), sheet.messageText.getText().toString());
        assertEquals(View.VISIBLE, sheet.actionButton.getVisibility());
        assertEquals("STAND-2", server.getRentalPlate());
    }
}
