/*
 * Calls the Kotlin route-splitting helpers from Java through their file class, using one six-point
 * route. The route holds a finished stop b, a stop d being driven to, a hidden point e and a later
 * stop f. Results are compared as id lists, so only the order and membership of points are
 * checked.
 */
package via.driver.v2.network.navigation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import maps.overlays.LatLng2;
import org.junit.Test;
import via.driver.v2.model.PointState;

/** How the route drawn on the map is cut into the section driven now, the passed part and the rest. */
public class RoutePointUiDataKtTest {

    /**
     * Distance and instruction are null and the location is fixed. Only the id, stop flag, state
     * and hidden flag vary.
     */
    private static RoutePointUiData point(String id, boolean stop, PointState state, boolean hidden) {
        return new RoutePointUiData(id, new LatLng2(32.0, 34.8), stop, null, null, state, hidden, null);
    }

    private final List<RoutePointUiData> route = Arrays.asList(
            point("a", false, null, false),
            point("b", true, PointState.FINISHED, false),
            point("c", false, null, false),
            point("d", true, PointState.HEADING_TOWARDS, false),
            point("e", false, null, true),
            point("f", true, null, false));

    @Test
    public void theCurrentSectionRunsToTheFirstStopNotYetFinished() {
        // Both non-empty sections end at d, the first stop after b that is not finished. Starting
        // at the last index gives an empty list.
        assertEquals(ids("b", "c", "d"), ids(RoutePointUiDataKt.getCurrentSection(route, 0, true)));
        assertEquals(ids("c", "d"), ids(RoutePointUiDataKt.getCurrentSection(route, 3, false)));
        assertEquals(ids(), ids(RoutePointUiDataKt.getCurrentSection(route, 5, true)));
    }

    @Test
    public void thePassedRouteSplitsAtHiddenPointsAndTheRestLeavesThemOut() {
        // Up to index 5, the passed route breaks at the hidden point e into two sections, a to d
        // and f. The point e appears in neither.
        List<List<RoutePointUiData>> passed = RoutePointUiDataKt.getPassedRouteSections(route, 5);
        assertEquals(2, passed.size());
        assertEquals(ids("a", "b", "c", "d"), ids(passed.get(0)));
        assertEquals(ids("f"), ids(passed.get(1)));

        // From index 3, the rest keeps d and f and drops the hidden e. Among b to f the first stop
        // is d, because b is finished.
        assertEquals(ids("d", "f"), ids(RoutePointUiDataKt.getUnPassedRoute(route, 3)));
        assertEquals("d", RoutePointUiDataKt.getFirstStopPoint(route.subList(1, 6)).getId());
    }

    private static List<String> ids(String... ids) {
        return Arrays.asList(ids);
    }

    private static List<String> ids(List<RoutePointUiData> points) {
        List<String> ids = new ArrayList<>();
        for (RoutePointUiData p : points) {
            ids.add(p.getId());
        }
        return ids;
    }
}
