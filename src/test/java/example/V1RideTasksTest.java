package example;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.GoogleMapsHost;
import server.DriverApiStandIn;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.StopPoint;
import via.driver.network.response.RouteResponse;
import via.driver.ui.activity.map.MapActivity;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * In a first-generation city on shift, the ride of an accepted offer comes back with the route that the heartbeat
 * service fetches: its pickup is the current stop's task, and the map draws the route's area.
 */
@RunWith(RobolectricTestRunner.class)
public class V1RideTasksTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theAcceptedRideIsTheRoutesPickup() throws Exception {
        server.v1City = true;
        server.startBookedShift();
        MapActivity map = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        long ride = server.offerRide();
        runUntil(map, () -> map.getFlexOfferFragment() != null && map.getFlexOfferFragment().isResumed());
        app.ui.binding.FlexOfferBinding offer = androidx.databinding.DataBindingUtil.getBinding(map.getFlexOfferFragment().requireView());
        offer.applyButton.performClick();

        runUntil(map, () -> route() != null && !route().getStops().isEmpty());
        StopPoint stop = route().getCurrentStopPoint();
        assertEquals("the pickup is the current stop's one task", 1, stop.getPickups().size());
        assertEquals(ride, (long) stop.getPickups().get(0).getRideId());
        assertEquals("Rider", stop.getPickups().get(0).getRiderInfo().getName().getFirstName());
        assertFalse("the map draws the route's area", GoogleMapsHost.shown().polygons().isEmpty());
    }

    private static RouteResponse route() {
        return ViaDriverApp.getNotificationManager().getRoute();
    }
}
