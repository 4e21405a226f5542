package example;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ButtonCardBinding;
import app.ui.binding.PageHeaderBinding;
import server.DriverApiStandIn;

import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dispatcher left a comment on the shift: the current stop's sheet shows it, and tapping it opens the comment's sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShiftCommentsTest {

    private static final String COMMENT = "Fuel up before the last trip";

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void commentOpensItsSheet() throws Exception {
        server.shiftComment = COMMENT;
        Activity map = startShift(server);
        PageHeaderBinding header = find(map.getWindow().getDecorView(), PageHeaderBinding.class);
        assertNotNull(header);
        assertTrue("the comment is shown", header.rootLayout.isShown());
        assertEquals(COMMENT, header.labelView.getText().toString());
        header.rootLayout.performClick();
        Start.run(map);

        ButtonCardBinding sheet = shownBinding(ButtonCardBinding.class);
        assertNotNull("the comment's sheet is open", sheet);
        assertEquals(COMMENT, sheet.titleView.getText().toString());
        assertEquals("the sheet's button closes it", "OK", sheet.actionButton.getText().toString());
        sheet.actionButton.performClick();
        Start.run(map);
        assertNull("the sheet is closed", shownBinding(ButtonCardBinding.class));
    }
}
