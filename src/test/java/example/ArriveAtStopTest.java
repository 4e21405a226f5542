/*
 * Starts a shift through StopWorkTest.startShift and taps the action button on the current stop's
 * card. It then checks that the server recorded the arrival at "stop-1" and that the card's title
 * and button switched to the arrival texts.
 */
package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import server.DriverApiStandIn;
import via.driver.R;

import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver taps "I'm here" on the current stop's card: the arrival goes to the server and the card shows it. */
@RunWith(RobolectricTestRunner.class)
public class ArriveAtStopTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void arriveAtCurrentStop() throws Exception {
        Activity map = startShift(server);
        // The card's binding is looked up once from the window's decor view, and the same views
        // are read after the tap.
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);

        card.actionButton.performClick();
        // Start.run lets the tap's server call and UI updates finish before the assertions.
        Start.run(map);

        assertEquals("the arrival is reported", "stop-1", server.getArrivedStop());
        assertTrue("the card tells of the arrival", card.titleText.isShown());
        // Texts are compared with the app's own string resources, so the check follows their
        // current wording.
        assertEquals(map.getString(R.string.arrivedNonTerminalText), card.titleText.getText().toString());
        assertEquals(map.getString(R.string.viewDetailsText), card.actionButton.getText().toString());
    }

}
