package example;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.PickupDropOffTest.riderButton;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In a city that scans tickets, the driver arrives at the first stop and, with the stop's sheet open, the keyboard
 * scanner reads the rider's ticket: the rider is picked up, and once the undo period is over the pickup reaches the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTicketTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void scannedTicketPicksUpTheRider() throws Exception {
        server.riderScanning = true;
        Activity map = startShift(server);
        // The driver waits at the stop until its sheet offers the rider's pickup (the arrival is in the plan).
        riderButton(map, R.string.pickupActionName);

        scan(map, "42001");
        map = Start.run(map);
        assertFalse("the pickup can be undone for a while before it is sent", server.getTasksDone().contains("task-1"));
        runUntil(map, () -> server.getTasksDone().contains("task-1"));
        assertTrue("the scanned rider's pickup reached the server", server.getTasksDone().contains("task-1"));
    }

    /** The keyboard scanner's input device. */
    private static final int SCANNER = 1;

    /**
     * A keyboard scanner (an external device, not the phone's own keyboard) types the code it read, then Enter, into the
     * window in front: a shown dialog or the screen.
     */
    static void scan(Activity screen, String code) {
        Dialog front = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                front = dialog;
            }
        }
        KeyEvent[] keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents((code + "\n").toCharArray());
        for (KeyEvent typed : keys) {
            KeyEvent key = new KeyEvent(typed.getDownTime(), typed.getEventTime(), typed.getAction(), typed.getKeyCode(),
                    typed.getRepeatCount(), typed.getMetaState(), SCANNER, typed.getScanCode());
            if (front != null) {
                front.dispatchKeyEvent(key);
            } else {
                screen.dispatchKeyEvent(key);
            }
        }
    }
}
