/*
 * Runs a LegacySnapProvider over a straight northbound route, using fixes placed a set number of
 * metres east of its midpoint. It then reads the snap result and the off-route state the provider
 * publishes. Each snap call first sets the route and then the location, blocking on both suspend
 * calls, so the published values are read after both updates have run. Each case gets a new
 * provider, so no state carries over from an earlier route or fix.
 */
package navigation.snap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import java.util.Arrays;

import app.navigation.ui.RoutePointsUiData;
import app.plan.changes.PlanEventType;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import maps.overlays.LatLng2;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import snapping.SnappedLocationData;
import via.driver.v2.network.navigation.RoutePointUiData;

/**
 * Snapping of the van's fix onto the route: the 50 m limit after the fix's accuracy, the bearing
 * check with its wrap at 360, the completed route, and what a rejected projection reports.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacySnapProviderTest {

    /** About 1 m of latitude in degrees. */
    private static final double METER = 1.0 / 111_195;

    /** A route going north from (32.0, 34.8) for about 1 km. */
    private static RoutePointsUiData northRoute(PlanEventType state) {
        // Both points share the longitude 34.8, so the route's bearing is 0, due north, and its
        // only segment has index 0.
        return new RoutePointsUiData(Arrays.asList(
                new RoutePointUiData("a", new LatLng2(32.0, 34.8), false, null, null, null, false, null),
                new RoutePointUiData("b", new LatLng2(32.0 + 1000 * METER, 34.8), false, null, null, null, false, null)),
                "route-1", state);
    }

    /** A fix 500 m up the route and `east` metres east of it. */
    private static Location fix(double east, float accuracy) {
        Location location = new Location("gps");
        location.setLatitude(32.0 + 500 * METER);
        // A degree of longitude is shorter than a degree of latitude by cos(latitude), about 0.848
        // at 32°. Dividing by it makes `east` close to real metres: 70 m is about 70 / 111195 /
        // 0.848 degrees.
        location.setLongitude(34.8 + east * METER / Math.cos(Math.toRadians(32.0)));
        location.setAccuracy(accuracy);
        return location;
    }

    private static SnappedLocationData snap(LegacySnapProvider provider, RoutePointsUiData route, Location location) throws Exception {
        // runBlocking lets Java call the suspend functions, with the lambda passing on the
        // continuation. The route goes in first so the location is matched against it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> provider.updateRoute(route, continuation));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> provider.updateLocation(location, continuation));
        // This reads whatever value the provider published last, after both blocking calls have
        // returned.
        return provider.getSnapResults().getValue();
    }

    @Before
    public void giveTheDeviceAnId() {
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
    }

    @Test
    public void fixWithinFiftyMetresAfterAccuracyIsDrawnOnTheRoute() throws Exception {
        LegacySnapProvider provider = new LegacySnapProvider();
        // A 70 m gap with 25 m accuracy gives 45, under the 50 m limit.
        SnappedLocationData result = snap(provider, northRoute(PlanEventType.IDLE), fix(70, 25));

        assertFalse(result.isUnsnapped());
        // Index 0 is the single segment from a to b.
        assertEquals(Integer.valueOf(0), result.getRouteProgress().getIndexOnRoute());
        // The longitude equals the route's 34.8, so the fix was moved onto the line rather than
        // kept 70 m east.
        assertEquals(34.8, result.getLocation().getLongitude(), 1e-6);
        // The result carries the raw fix's 25 m accuracy.
        assertEquals(25f, result.getAccuracy(), 0f);
        assertEquals(SnapState.SnappedState.INSTANCE, provider.getOffRouteData().getValue().getSnapStateWrapper());
    }

    @Test
    public void projectionTooFarIsRejectedButKeepsItsSegment() throws Exception {
        LegacySnapProvider provider = new LegacySnapProvider();
        // A 70 m gap minus 10 m accuracy leaves 60 m, over the limit.
        Location raw = fix(70, 10);
        SnappedLocationData result = snap(provider, northRoute(PlanEventType.IDLE), raw);

        assertTrue(result.isUnsnapped());
        // The rejected result still names segment 0, the one it was projected onto.
        assertEquals(Integer.valueOf(0), result.getRouteProgress().getIndexOnRoute());
        // The location is the raw fix itself, still 70 m east, not the projection.
        assertEquals(raw.getLongitude(), result.getLocation().getLongitude(), 1e-9);
        // assertEquals uses equals, so both the state's kind and the argument it was built with
        // must match.
        assertEquals(new SnapState.UnsnapOffRouteSureState(3000),
                provider.getOffRouteData().getValue().getSnapStateWrapper());
    }

    @Test
    public void reliableBearingMustBeWithinTheToleranceAfterWrapping() throws Exception {
        // A fix 5 m off with 5 m accuracy leaves 0 m, so only the bearing can reject it. A speed
        // of 15 marks the bearing as reliable.
        Location nearlyNorth = fix(5, 5);
        nearlyNorth.setSpeed(15f);
        // 350° wraps to a 10° difference from the route's 0°, and the fix stays snapped.
        nearlyNorth.setBearing(350f);
        assertFalse(snap(new LegacySnapProvider(), northRoute(PlanEventType.IDLE), nearlyNorth).isUnsnapped());

        Location east = fix(5, 5);
        east.setSpeed(15f);
        east.setBearing(90f);
        // A 90° difference rejects the fix even though the distance alone would pass.
        assertTrue(snap(new LegacySnapProvider(), northRoute(PlanEventType.IDLE), east).isUnsnapped());

        // Without a reported speed the bearing is not reliable and only the distance decides.
        Location slowEast = fix(5, 5);
        slowEast.setBearing(90f);
        assertFalse(snap(new LegacySnapProvider(), northRoute(PlanEventType.IDLE), slowEast).isUnsnapped());
    }

    @Test
    public void completedRouteReportsEveryFixUnsnapped() throws Exception {
        // The fix is only 1 m off and well within the distance limit, yet the completed route
        // still rejects it.
        SnappedLocationData result = snap(new LegacySnapProvider(), northRoute(PlanEventType.COMPLETED), fix(1, 5));

        assertTrue(result.isUnsnapped());
        // Unlike a projection rejected for distance, this result names no segment at all.
        assertNull(result.getRouteProgress().getIndexOnRoute());
    }
}
