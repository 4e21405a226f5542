package example;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res.ResourceIds2;
import app.ui.binding.AuthBinding2;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.PlateInputFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app opened by a link (the launcher's intent data) that carries a plate, in a first-generation city: the server
 * has the driver on another van, so the sign-in asks for the plate with the link's plate filled in (its title and
 * subtitle shown once); the driver sends it and the map screen opens with the link.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theSignInTakesTheLinksPlateAndTheMapOpensWithTheLink() throws Exception {
        server.v1City = true;
        server.driverOnVan(DriverApiStandIn.V1_PLATES[0]);
        Uri link = Uri.parse("https://drivers.example.com/start?plate=" + DriverApiStandIn.V1_PLATES[1]);
        Activity auth = SignInTest.signIn(server, Start.USER, Start.PASSWORD, link);

        PlateInputFragment plate = SignInTest.authScreen(auth, PlateInputFragment.class);
        assertTrue(auth.getClass().getName() + ": the sign-in asks for the plate", plate != null);
        assertEquals("the link's plate is filled in", DriverApiStandIn.V1_PLATES[1],
                ((AuthBinding2) plate.getBinding()).inputField.getText().toString());
        TextView below = auth.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue("the title and subtitle show once, in the title bar", below == null
                || !below.getText().toString().contains(auth.getString(ResourceIds2.set_plate_subtitle)));
        Activity map = Start.run(Start.tap(auth, R.string.plate_go));

        assertEquals("the plate reached the server", DriverApiStandIn.V1_PLATES[1], server.getV1Plate());
        assertTrue(map.getClass().getName(), map instanceof MapActivity);
        assertEquals(link, map.getIntent().getData());
    }
}
