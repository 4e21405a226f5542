package example;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.ui.binding.MainBinding;
import app.ui.binding.ShiftBinding6;
import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.SettingsTest.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a city that neither starts the shift by itself nor plans the day, the driver starts the shift with the map's
 * start button and confirms the plate: the shift starts on the server; the bar's rider counter button then opens the
 * count of riders on board.
 */
@RunWith(RobolectricTestRunner.class)
public class MapStartShiftTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMapsStartButtonStartsTheShift() throws Exception {
        server.addRiderFlow = "RIDER_COUNTER";
        // The plan shows no stops, so the bar with its counter button stays on the map once the shift runs.
        server.stoplessPlan = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        MainBinding main = (MainBinding) EndShiftTest.mapScreen(map).getBinding();
        seen(main.mapControls.secondaryButton).performClick();
        map = Start.run(map);
        ShiftBinding6 plate = shownBinding(ShiftBinding6.class);
        assertNotNull("the start button asks for the shift's plate", plate);
        seen(plate.actionButton).performClick();
        map = runUntil(map, () -> server.getShiftPlate() != null && main.mapControls.primaryButton.isShown());
        assertEquals("STAND-1", server.getShiftPlate());

        String onBoard = map.getResources().getQuantityString(R.plurals.riderCountsPlural, 0, 0);
        assertFalse("the count is closed", shows(main.getRoot(), onBoard));
        seen(main.mapControls.primaryButton).performClick();
        map = Start.run(map);
        assertTrue("the counter button opens the count", shows(main.getRoot(), onBoard));
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(Start::inWindow);
    }
}
