package example;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.ui.binding.FlexOfferBinding;
import server.DriverApiStandIn;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.FlexOfferFragment;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city on shift, a ride offer that the heartbeat names opens the offer screen over the v1 map,
 * whose accept button says what it does and which shows no answer yet: Back leaves it waiting for an answer; the driver
 * accepts one offer and rejects the next, and the server gets each answer.
 */
@RunWith(RobolectricTestRunner.class)
public class V1RideOfferTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void anOfferAcceptedAndOneRejected() throws Exception {
        server.v1City = true;
        server.startBookedShift();
        MapActivity map = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);

        long accepted = server.offerRide();
        // Back leaves the offer shown: it waits for the driver's answer.
        runUntil(map, () -> map.getFlexOfferFragment() != null && map.getFlexOfferFragment().isResumed());
        map.onBackPressed();
        Start.run(map);
        FlexOfferBinding shown = androidx.databinding.DataBindingUtil.getBinding(map.getFlexOfferFragment().requireView());
        assertEquals("the accept button says what it does", "Accept shared ride", shown.applyButton.getText().toString());
        assertFalse("no answer shows before the driver's", shown.secondLabel.isShown());
        assertFalse("no ride length shows when the offer names none", shown.eighthLabel.isShown());
        assertNotNull("the offer's sheet hides the map under it", shown.getRoot().getBackground());
        tap(map, offer -> offer.applyButton);
        runUntil(map, () -> !server.getAcceptedOffers().isEmpty());
        assertEquals(Collections.singletonList(accepted), server.getAcceptedOffers());
        runUntil(map, () -> map.getFlexOfferFragment() == null);

        long rejected = server.offerRide();
        tap(map, offer -> offer.titleView);
        runUntil(map, () -> !server.getRejectedOffers().isEmpty());
        assertEquals(Collections.singletonList(rejected), server.getRejectedOffers());
        assertEquals("the rejected offer is not accepted", Collections.singletonList(accepted), server.getAcceptedOffers());
    }

    /** Waits for the offer screen and taps its button, which must show and be enabled. */
    private static void tap(MapActivity map, java.util.function.Function<FlexOfferBinding, View> button) throws Exception {
        runUntil(map, () -> map.getFlexOfferFragment() != null && map.getFlexOfferFragment().isResumed());
        FlexOfferFragment offer = map.getFlexOfferFragment();
        assertNotNull("the offer screen opens over the map", offer);
        FlexOfferBinding binding = androidx.databinding.DataBindingUtil.getBinding(offer.requireView());
        View view = button.apply(binding);
        assertTrue("the button shows", view.isShown());
        assertTrue("the button is enabled", view.isEnabled());
        view.performClick();
    }
}
