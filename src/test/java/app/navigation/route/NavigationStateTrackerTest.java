package app.navigation.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ResourceIds2;

import json.GsonProvider;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.route.RoutePoint;
import via.driver.network.response.RouteResponse;
import via.driver.network.response.config.features.AdvancedAutoImHere;
import via.driver.network.response.config.features.AutoImHere;
import via.driver.network.response.config.features.Ride;

/**
 * Whether the I'm-here action is offered on the way to the stop (stop 5): the route runs from the
 * driver through a point 33 m north to the stop 33 m further north.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationStateTrackerTest {

    private static final String START = "{\"stopPointId\":0,\"latlng\":{\"lat\":40.0,\"lng\":-74.0}}";
    private static final String MIDDLE = "{\"stopPointId\":0,\"latlng\":{\"lat\":40.0003,\"lng\":-74.0},"
            + "\"turnInstruction\":\"Turn left\",\"turnInstructionType\":\"LEFT\"}";
    private static final String STOP = "{\"stopPointId\":5,\"latlng\":{\"lat\":40.0006,\"lng\":-74.0}}";

    /**
     * The config store's current ride features; cases change these fields in place before calling
     * arrival.
     */
    private final Ride ride = ViaDriverApp.getConfigStore().getConfig().features.ride;
    private final NavigationStateTracker tracker = new NavigationStateTracker();
    /**
     * Parsed with the app's own Gson; only the stop carries stopPointId 5, and only middle carries
     * a turn instruction.
     */
    private final RoutePoint start = GsonProvider.getGson().fromJson(START, RoutePoint.class);
    private final RoutePoint middle = GsonProvider.getGson().fromJson(MIDDLE, RoutePoint.class);
    private final RoutePoint stop = GsonProvider.getGson().fromJson(STOP, RoutePoint.class);

    /** The via config's params, as the app stores them once it has fetched them. */
    @Before
    public void viaConfigFetched() {
        // Puts the value off under the key that build_flex_terminal resolves to, stored as config
        // defaults before each case runs.
        HashMap<String, Object> params = new HashMap<>();
        params.put(RuntimeEnvironment.getApplication().getString(ResourceIds2.build_flex_terminal), "off");
        AppContext.getConfigAdapter().putDefaults(params);
    }

    /** The route to stop 5 as the server sends it. */
    private static RouteResponse route(boolean arrived) {
        // The response holds the three points and one stop whose location matches STOP; arrived
        // sets that stop's reportedArrived flag.
        return GsonProvider.getGson().fromJson("{\"route\":[" + START + "," + MIDDLE + "," + STOP + "],"
                + "\"stops\":[{\"stopPointId\":5,\"reportedArrived\":" + arrived
                + ",\"stopLocation\":{\"latlng\":{\"lat\":40.0006,\"lng\":-74.0}}}]}", RouteResponse.class);
    }

    private ArrivalState arrival(RouteResponse route, RoutePoint nextTurnOrStop, List<RoutePoint> points, float accuracy) {
        // The next route point is always middle, and the fix always sits on the start point, so
        // distances run from there; a case picks only the next turn-or-stop point, the point list
        // and the accuracy.
        route.setNextRoutePoint(middle);
        route.setNextTurnOrStopRoutePoint(nextTurnOrStop);
        Location location = new Location("gps");
        location.setLatitude(40.0);
        location.setLongitude(-74.0);
        location.setAccuracy(accuracy);
        tracker.update(route, points, location);
        // Fails any case in which the published arrival state differs from the one the tracker
        // keeps.
        assertEquals(tracker.getState(), tracker.getStateLiveData().getValue().getArrivalState());
        return tracker.getState();
    }

    private void autoImHere(int triggerMeters, int accuracyMeters, int peekMeters) {
        // Replaces the whole automatic-arrival config and switches it on; the arguments reach
        // AutoImHere in the order named here.
        ride.autoIMHere = new AutoImHere(triggerMeters, accuracyMeters, peekMeters, new AdvancedAutoImHere());
        ride.autoIMHere.enabled = true;
    }

    @Test
    public void anAccurateFixNearTheStopArrivesAutomaticallyAndOneFarAwayDoesNot() {
        // A 5 m fix is within the 20 m accuracy limit, and the 66.7 m left is inside a trigger of
        // 100 but not 50; even with a peek distance of 500, the second result is NONE.
        autoImHere(100, 20, 500);
        ArrivalState near = arrival(route(false), stop, Arrays.asList(start, middle, stop), 5f);
        assertEquals(Long.valueOf(5), near.getStopPointId());
        assertTrue(near.isEnabled());
        assertEquals(ArrivalState.ArrivalTrigger.AUTO_IM_HERE, near.getTrigger());
        assertEquals(66.7f, near.getDistance(), 1f);

        autoImHere(50, 20, 500);
        ArrivalState far = arrival(route(false), stop, Arrays.asList(start, middle, stop), 5f);
        assertFalse(far.isEnabled());
        assertEquals(ArrivalState.ArrivalTrigger.NONE, far.getTrigger());
    }

    @Test
    public void aLooseFixOnlyOffersThePeekWithinItsWiderDistance() {
        // A 30 m fix is over the 20 m accuracy limit, so no automatic arrival; the peek is offered
        // because 66.7 m is within 80, and not offered when the limit is 60.
        autoImHere(100, 20, 80);
        ArrivalState peek = arrival(route(false), stop, Arrays.asList(start, middle, stop), 30f);
        assertTrue(peek.isEnabled());
        assertEquals(ArrivalState.ArrivalTrigger.PEEK, peek.getTrigger());

        autoImHere(100, 20, 60);
        assertEquals(ArrivalState.ArrivalTrigger.NONE, arrival(route(false), stop, Arrays.asList(start, middle, stop), 30f).getTrigger());
    }

    @Test
    public void withoutAutomaticArrivalThePeekCountsTheDistanceLeftAfterTheNextTurn() {
        ride.autoIMHere.enabled = false;
        ride.iAmHerePeekStateTriggerMaxDistance = 100;
        // With automatic arrival off and a peek limit of 100, an empty point list with the stop
        // next still gives the peek, but with no distance.
        ArrivalState direct = arrival(route(false), stop, Collections.emptyList(), 5f);
        assertEquals(ArrivalState.ArrivalTrigger.PEEK, direct.getTrigger());
        assertNull(direct.getDistance());

        // Makes middle a processed turn with 300 feet left to the stop and puts it next; the peek
        // is then withdrawn, though 300 feet alone is about 91 m.
        middle.processTurnInstruction();
        middle.setDistanceToNextStopPointFeet(300f);
        ArrivalState viaTurn = arrival(route(false), middle, Collections.emptyList(), 5f);
        assertFalse(viaTurn.isEnabled());
        assertEquals(ArrivalState.ArrivalTrigger.NONE, viaTurn.getTrigger());
    }

    @Test
    public void anArrivedStopOrAShortRouteKeepsOnlyTheAccuracy() {
        autoImHere(100, 20, 500);
        // Once the stop reports arrival, no stop id is kept and the action is off, yet the fix's
        // accuracy is still reported.
        ArrivalState arrived = arrival(route(true), stop, Arrays.asList(start, middle, stop), 5f);
        assertNull(arrived.getStopPointId());
        assertFalse(arrived.isEnabled());
        assertEquals(5f, arrived.getAccuracy(), 0f);

        // A list holding only the start point also leaves no stop id, with the accuracy of 7 kept.
        ArrivalState shortRoute = arrival(route(false), stop, Collections.singletonList(start), 7f);
        assertNull(shortRoute.getStopPointId());
        assertEquals(7f, shortRoute.getAccuracy(), 0f);
    }
}
