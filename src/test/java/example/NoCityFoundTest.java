package example;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.DriverApiStandIn;
import via.driver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** When the city lookup finds no city for the driver's location, the launch screen says so and offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class NoCityFoundTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void noCityFoundForTheLocationOffersARetry() throws Exception {
        server.noCities = true;
        Start.run(Start.tap(Start.launch(server), R.string.enableLocationButton));

        Dialog shown = ShadowDialog.getLatestDialog();
        // The instanceof check guards the cast to androidx's AlertDialog on the next line.
        assertTrue("the city error is shown", shown instanceof AlertDialog && shown.isShowing());
        assertEquals(shown.getContext().getString(R.string.launch_city_error_retry),
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
