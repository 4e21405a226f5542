/*
 * Feeds raw fixes and snapped fixes into a LocationHistoryStore and reads back the history items
 * it builds from them. Snapped fixes are matched against a fixed two-point route, so a match index
 * picks a point id or, when null or out of range, none. The tests also check that millisecond fix
 * times become seconds, that the snapped accuracy wins over the raw one, and that each list is
 * capped and cleared separately.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import java.util.Arrays;
import java.util.List;

import app.navigation.ui.RoutePointsUiData;
import app.plan.changes.PlanEventType;
import maps.overlays.LatLng2;
import maps.overlays.LatLngBearing;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import snapping.RouteMatch;
import snapping.SnappedLocationData;
import via.driver.v2.model.navigation.LocationHistory;
import via.driver.v2.model.navigation.SnappedLocationHistory;
import via.driver.v2.network.navigation.RoutePointUiData;

/**
 * The raw and snapped fix histories that go out with the driver's reports: the route point a
 * snapped fix matched, times in seconds, and the ten latest fixes of each kind.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHistoryStoreTest {

    /**
     * Index 0 maps to "p0" and index 1 to "p1"; index 2 lies past the end of this two-point route.
     */
    private static final RoutePointsUiData ROUTE = new RoutePointsUiData(Arrays.asList(
            new RoutePointUiData("p0", new LatLng2(32.0, 34.8), true, null, null, null, false, null),
            new RoutePointUiData("p1", new LatLng2(32.01, 34.8), false, null, null, null, false, null)),
            "route-1", PlanEventType.IDLE);

    /**
     * Each fix has accuracy 4 and time 1_700_000_123_456 ms; only the latitude varies.
     */
    private static Location fix(double latitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(34.8);
        location.setAccuracy(4f);
        location.setTime(1_700_000_123_456L);
        return location;
    }

    /**
     * The raw fix keeps accuracy 4, but the snapped data is given 12. The index may be null,
     * meaning no route point matched.
     */
    private static SnappedLocationData snapped(Integer index) {
        Location location = fix(32.005);
        return new SnappedLocationData(location, new LatLngBearing(location), 12f, new RouteMatch(index, ROUTE), false);
    }

    @Test
    public void snappedFixKeepsTheMatchedPointIdAndTheRawAccuracy() {
        LocationHistoryStore store = new LocationHistoryStore();
        store.addSnappedLocation(snapped(1));

        SnappedLocationHistory item = store.getSnappedLocationHistory().get(0);
        assertEquals("p1", item.getPointIdOnRoute());
        // The stored value is the snapped data's 12, not the raw fix's 4.
        assertEquals(12f, item.getLocationAccuracy(), 0f);
        // 1_700_000_123_456 ms divided by 1000 gives 1_700_000_123 s; the trailing 456 ms are
        // dropped, not rounded.
        assertEquals(1_700_000_123L, item.getTimestamp());
    }

    @Test
    public void fixMatchingNoPointOfTheRouteHasNoPointId() {
        assertNull(LocationHistoryStoreKt.toSnappedLocationHistoryItem(snapped(null)).getPointIdOnRoute());
        // With only two points, index 2 has no point, so the id is null just as for a null index.
        assertNull(LocationHistoryStoreKt.toSnappedLocationHistoryItem(snapped(2)).getPointIdOnRoute());
    }

    @Test
    public void eachHistoryKeepsTheTenLatestAndClearsOnItsOwn() {
        LocationHistoryStore store = new LocationHistoryStore();
        // Twelve rounds add raw latitudes 32 through 43 and twelve snapped fixes.
        for (int i = 0; i < 12; i++) {
            store.addLocation(fix(32.0 + i));
            store.addSnappedLocation(snapped(0));
        }

        List<LocationHistory> history = store.getLocationHistory();
        assertEquals(10, history.size());
        // The first two latitudes, 32 and 33, were dropped. The oldest kept fix, 34, comes first
        // and the newest, 43, comes last.
        assertEquals(34.0, history.get(0).getLat(), 1e-9);
        assertEquals(43.0, history.get(9).getLat(), 1e-9);
        assertEquals(1_700_000_123L, history.get(0).getTimestamp());

        // Clearing the snapped list leaves the raw list's ten items untouched.
        store.clearSnappedHistory();
        assertEquals(0, store.getSnappedLocationHistory().size());
        assertEquals(10, store.getLocationHistory().size());
    }
}
