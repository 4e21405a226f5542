package example;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.DriverMapBinding;
import app.ui.binding.RideItemBinding;
import app.ui.binding.StopPointItemBinding2;
import host.GoogleMapsHost;
import server.DriverApiStandIn;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.StopPoint;
import via.driver.network.response.RouteResponse;
import via.driver.ui.activity.map.MapActivity;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        MapActivity map = acceptRide(server);
        long ride = server.getAcceptedOffers().get(0);
        StopPoint stop = route().getCurrentStopPoint();
        assertEquals("the pickup is the current stop's one task", 1, stop.getPickups().size());
        assertEquals(ride, (long) stop.getPickups().get(0).getRideId());
        assertEquals("Rider", stop.getPickups().get(0).getRiderInfo().getName().getFirstName());
        assertFalse("the map draws the route's area", GoogleMapsHost.shown().polygons().isEmpty());

        // The stop card shows the stop: the driver taps "I'm here", then the pickup row's action.
        StopPointItemBinding2 stopItem = arrive(map);
        // On a slow network no new route comes during the pickup's completion (750 ms, then 1.5 s): the card keeps its stop.
        server.v1RouteDelayMillis = 3000;
        pickUp(map, stopItem);
        androidx.recyclerview.widget.RecyclerView.Adapter<?> stops = mapBinding(map).bottomRecyclerView.getAdapter();
        for (int i = 0; i < 60 && stops.getItemCount() > 0; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("the stop card keeps its stop after the pickup", stops.getItemCount() > 0);
        server.v1RouteDelayMillis = 0;
        runUntil(map, () -> server.getV1TaskUpdates().contains("pickup " + ride + " 1"));
        assertTrue("the pickup reaches the server", server.getV1TaskUpdates().contains("pickup " + ride + " 1"));
    }

    /** On shift in a first-generation city, the driver accepts the ride offered: its route comes back with its stops. */
    static MapActivity acceptRide(DriverApiStandIn server) throws Exception {
        server.v1City = true;
        server.startBookedShift();
        return acceptOffer((MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD), server);
    }

    /** The driver accepts the ride that the server offers: the route comes back with its stops. */
    static MapActivity acceptOffer(MapActivity map, DriverApiStandIn server) throws Exception {
        int before = route() == null ? 0 : route().getStops().size();
        server.offerRide();
        runUntil(map, () -> map.getFlexOfferFragment() != null && map.getFlexOfferFragment().isResumed());
        app.ui.binding.FlexOfferBinding offer = androidx.databinding.DataBindingUtil.getBinding(map.getFlexOfferFragment().requireView());
        offer.applyButton.performClick();
        runUntil(map, () -> route() != null && route().getStops().size() > before);
        return map;
    }

    /**
     * The driver drags the stop card up and taps "I'm here", seen in the window on the current stop: the server has the
     * arrival and the stop's task rows show.
     */
    static StopPointItemBinding2 arrive(MapActivity map) throws Exception {
        androidx.recyclerview.widget.RecyclerView card = mapBinding(map).bottomRecyclerView;
        runUntil(map, () -> card.isShown() && card.getChildCount() > 0);
        Start.dragUp(card);
        runUntil(map, () -> stopItem(card) != null && stopItem(card).button.isShown());
        // Where the window is shorter than the stop's card, the driver scrolls the open card slowly until I'm here shows whole.
        for (int i = 0; i < 5 && stopItem(card) != null && !Start.inWindow(stopItem(card).button); i++) {
            scrollUp(card);
            Start.run(map);
        }
        StopPointItemBinding2 stopItem = stopItem(card);
        assertTrue("I'm here is seen and enabled", stopItem != null && SettingsTest.seen(stopItem.button).isEnabled());
        stopItem.button.performClick();
        runUntil(map, () -> route().getCurrentStopPoint().isReportedArrived() && stopItem.recyclerView.getChildCount() > 0);
        return stopItem;
    }

    /** At the pickup stop, the driver taps the pickup row's action once it is seen in the window, apart from the row's status. */
    static void pickUp(MapActivity map, StopPointItemBinding2 stopItem) throws Exception {
        RideItemBinding pickUp = androidx.databinding.DataBindingUtil.getBinding(stopItem.recyclerView.getChildAt(0));
        runUntil(map, () -> Start.inWindow(pickUp.rightPanel));
        assertTrue("the row's content stands apart from its status", Start.apart(pickUp.contentLayout, pickUp.statusView.getRoot()));
        assertTrue("the pickup's action is enabled", SettingsTest.seen(pickUp.rightPanel).isEnabled());
        pickUp.rightPanel.performClick();
    }

    /** The driver moves a finger slowly up the middle of the view by a fifth of its height, and lifts it after a pause. */
    static void scrollUp(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN : step == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + step * 50 + (step == 11 ? 300 : 0), action, x,
                    y - view.getHeight() / 5f * Math.min(step, 10) / 10f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The card of the current stop (the list's first), or null while it is out of the list's view. */
    static StopPointItemBinding2 stopItem(androidx.recyclerview.widget.RecyclerView card) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder current = card.findViewHolderForAdapterPosition(0);
        return current == null ? null : androidx.databinding.DataBindingUtil.getBinding(current.itemView);
    }

    static DriverMapBinding mapBinding(MapActivity map) {
        return androidx.databinding.DataBindingUtil.getBinding(((android.view.ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0));
    }

    static RouteResponse route() {
        return ViaDriverApp.getNavigationManager().getRoute();
    }
}
