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

import java.util.ArrayList;

import app.ui.binding.ShiftBinding6;
import server.DriverApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** In a city that starts the booked shift by itself, the driver confirms the shift's plate and the shift starts with it. */
@RunWith(RobolectricTestRunner.class)
public class ShiftStartTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void confirmingThePlateStartsTheBookedShift() throws Exception {
        // Must be set before signIn, as the dialog is expected straight after it.
        server.autoStartShift = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        ShiftBinding6 plateDialog = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The null check keeps the first match when several dialogs are showing.
            if (dialog.isShowing() && plateDialog == null) {
                plateDialog = findPlateDialog(dialog.getWindow().getDecorView());
            }
        }
        assertNotNull("the plate dialog is shown", plateDialog);
        assertEquals("STAND-1", plateDialog.titleView.getText().toString());
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the phrase, ignoring case, so
        // a count of one also means no other view repeats it.
        ArrayList<View> question = new ArrayList<>();
        plateDialog.getRoot().findViewsWithText(question, "Is this your vehicle?", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the question has its title", 1, question.size());
        assertEquals("and its subtitle", "Check its license plate before you start the shift.", plateDialog.timeView.getText().toString());

        assertTrue("Confirm can be seen", plateDialog.actionButton.isShown());
        plateDialog.actionButton.performClick();
        Start.run(map);

        assertEquals("STAND-1", server.getShiftPlate());
    }

    /**
     * Depth-first: a view's own binding is checked before its children's, children in index order,
     * so the first ShiftBinding6 found wins; null if the tree has none.
     */
    private static ShiftBinding6 findPlateDialog(View view) {
        if (DataBindingUtil.getBinding(view) instanceof ShiftBinding6) {
            return DataBindingUtil.getBinding(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ShiftBinding6 found = findPlateDialog(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
