package example;

import android.app.Activity;
import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import app.ui.binding.StopPointDetailsBinding4;
import server.DriverApiStandIn;

import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** At the pickup stop the driver opens the stop's details: the sheet lists the rider to pick up. */
@RunWith(RobolectricTestRunner.class)
public class StopDetailsTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void stopDetailsListRider() throws Exception {
        Activity map = startShift(server);
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        card.actionButton.performClick();
        Start.run(map);
        // Both taps go to the card binding found once before them, so the same card must still be
        // on the map after the first Start.run.
        card.actionButton.performClick();
        Start.run(map);

        StopPointDetailsBinding4 rider = find(map.getWindow().getDecorView(), StopPointDetailsBinding4.class);
        // The sheet may sit in a dialog rather than the activity window, so showing dialogs are
        // searched until one yields the rider binding.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (rider == null && dialog.isShowing()) {
                rider = find(dialog.getWindow().getDecorView(), StopPointDetailsBinding4.class);
            }
        }
        assertNotNull("the sheet lists the stop's rider", rider);
        assertTrue(rider.titleText.isShown());
        assertEquals("Rider One", rider.titleText.getText().toString());
        // The name is compared against the root of the rider's nested stop item, not the whole
        // row.
        assertTrue("the rider's name stands apart from the rider's action", Start.apart(rider.titleText, rider.stopItemBinding.getRoot()));
    }

}
