/*
 * Signs in with SignInTest.signIn against a server set up as a first-generation city with two
 * taken rides, then opens the EARNINGS menu item with RideHistoryTest.pickMenuItem.
 * EndShiftTest.shownBinding finds the payroll dialog by its binding type. Robolectric records the
 * intent that the header's click starts instead of launching it, so the test reads that intent
 * back to check its target and URL.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.menu.ui.MenuItemType;
import app.ui.binding.PayrollMapBinding;
import server.DriverApiStandIn;
import via.driver.ui.activity.WebViewActivity;

import static example.EndShiftTest.shownBinding;
import static example.RideHistoryTest.pickMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a first-generation city with the payroll indicator, the side menu's earnings show the driver's earnings that the
 * payroll service gives for the rides taken, and the payroll card's header opens the city's earnings page.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMenusEarningsShowThePayrollAndOpenItsPage() throws Exception {
        server.v1City = true;
        // Two taken rides give the payroll total that is checked below, $25.00.
        server.rideTaken();
        server.rideTaken();
        Activity map = pickMenuItem(SignInTest.signIn(server, Start.USER, Start.PASSWORD), MenuItemType.EARNINGS);

        PayrollMapBinding payroll = shownBinding(PayrollMapBinding.class);
        assertNotNull("the payroll dialog is shown", payroll);
        assertEquals("$25.00", payroll.amountText.getText().toString());

        // performClick alone does not show that a driver could reach the header, so its visibility
        // and enabled state are asserted first.
        assertTrue(payroll.headerLayout.isShown() && payroll.headerLayout.isEnabled());
        payroll.headerLayout.performClick();
        // Idling the main looper runs any work the click posted before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next recorded start from the shadow application, or null if nothing was
        // started.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a page opens", page);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL travels as a string extra under the key "WebViewActivity.EXTRA_URL_TO_OPEN" and
        // must equal the page the server reports.
        assertEquals(server.getEarningsPage(), page.getStringExtra("WebViewActivity.EXTRA_URL_TO_OPEN"));
    }
}
