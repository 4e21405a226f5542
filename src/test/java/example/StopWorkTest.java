package example;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import app.ui.binding.ShiftBinding6;
import server.DriverApiStandIn;
import via.driver.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Work at the stops of the plan: the plan of a started shift comes up on the map with its current stop. */
@RunWith(RobolectricTestRunner.class)
public class StopWorkTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void planLoadsAfterShiftStart() throws Exception {
        Activity map = startShift(server);

        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        assertNotNull("the current stop's card is on the map", card);
        assertTrue("the current stop's card is shown", card.getRoot().isShown());
        assertTrue(card.subtitleText.getText().toString(), card.subtitleText.getText().toString().contains("stop-1"));
        assertEquals(map.getString(R.string.imHereText), card.actionButton.getText().toString());
    }

    /** Signs in, where the city starts the booked shift by itself, and confirms its plate. Returns the map screen. */
    static Activity startShift(DriverApiStandIn server) throws Exception {
        server.autoStartShift = true;
        return confirmPlate(SignInTest.signIn(server, Start.USER, Start.PASSWORD));
    }

    /** The shift that the city starts by itself asks for its plate, which the driver confirms. Returns the map screen. */
    static Activity confirmPlate(Activity map) throws Exception {
        ShiftBinding6 plateDialog = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && plateDialog == null) {
                plateDialog = find(dialog.getWindow().getDecorView(), ShiftBinding6.class);
            }
        }
        assertNotNull("the plate dialog is shown", plateDialog);
        plateDialog.actionButton.performClick();
        return Start.run(map);
    }

    /** The first binding of the given type in the view tree, or null. */
    static <T> T find(View view, Class<T> type) {
        Object binding = DataBindingUtil.getBinding(view);
        if (type.isInstance(binding)) {
            return type.cast(binding);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
