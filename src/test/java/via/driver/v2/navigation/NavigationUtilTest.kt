/*
 * Checks three navigation helpers on small routes built from one fixture point. The first cuts a
 * route at its first unfinished stop. The second decides when the automatic arrival may fire. The
 * third finds the next point that carries a turn instruction. Every point shares one location and
 * one distance, so only the id, stop flag, state and instruction differ between cases.
 */
package via.driver.v2.navigation

import app.navigation.ui.InstructionUiData
import app.navigation.ui.RoutePointsUiData
import app.plan.changes.PlanEventType
import app.shift.ui.ShiftStatusUIData
import app.shift.ui.ShiftStatusValue
import kotlinx.coroutines.runBlocking
import maps.overlays.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.InstructionType
import via.driver.v2.network.navigation.RoutePointUiData

/** The route rules of turn-by-turn navigation and the automatic "I'm here". */
class NavigationUtilTest {

    /**
     * One shared left-turn instruction. Only whether a point carries an instruction matters here,
     * not what it says.
     */
    private val turn = InstructionUiData(InstructionType.LEFT, null, null, emptyList(), null)

    /**
     * Builds a point that is not hidden, with the same location and a distance of 1000. Callers
     * vary only the stop flag, state and instruction.
     */
    private fun point(id: String, stop: Boolean = false, state: PointState? = null, instruction: InstructionUiData? = null) =
        RoutePointUiData(id, LatLng2(32.0, 34.8), stop, 1000.0, instruction, state, false, null)

    private fun ids(route: RoutePointsUiData?) = route?.allRoutePoints?.map { it.id }

    @Test
    fun theRouteToTheFirstStopEndsAtTheFirstStopNotFinishedAndKeepsItsIdWithoutOne() {
        // Stop b is finished, so the cut runs on to d, the first stop not finished. The stop e
        // after it is left out.
        val route = RoutePointsUiData(
            listOf(point("a"), point("b", true, PointState.FINISHED), point("c"), point("d", true), point("e", true)),
            "route-1", PlanEventType.NEW_ROUTE,
        )

        assertEquals(listOf("a", "b", "c", "d"), ids(getRoutePointsUntilFirstStop(route)))
        // With no stop at all, the result is an empty list rather than null. The route id and
        // event state are still carried over.
        val noStop = getRoutePointsUntilFirstStop(route.copy(allRoutePoints = listOf(point("a"), point("b"))))!!
        assertEquals(emptyList<String>(), ids(noStop))
        assertEquals("route-1", noStop.routeId)
        assertEquals(PlanEventType.NEW_ROUTE, noStop.state)
        assertNull(getRoutePointsUntilFirstStop(null))
    }

    @Test
    fun autoImHereNeedsAnUnfinishedRouteWithPointsAnActiveShiftAndAStrictlyCloserDistance() {
        val route = RoutePointsUiData(listOf(point("a", true)), "route-1", PlanEventType.IDLE)
        val delayed = ShiftStatusUIData(shiftStatus = ShiftStatusValue.DELAYED)

        // A delayed shift counts as active here. An off shift, a completed route, an empty point
        // list or a null route each block the automatic arrival.
        assertTrue(isAutoImHereAllowed(route, delayed))
        assertFalse(isAutoImHereAllowed(route, ShiftStatusUIData(shiftStatus = ShiftStatusValue.OFF)))
        assertFalse(isAutoImHereAllowed(route.copy(state = PlanEventType.COMPLETED), delayed))
        assertFalse(isAutoImHereAllowed(route.copy(allRoutePoints = emptyList()), delayed))
        assertFalse(isAutoImHereAllowed(null, delayed))

        // The distance must be strictly below the threshold. So 49.9 against 50 passes, 50 itself
        // fails, and a missing distance fails.
        assertTrue(isWithinThreshold(49.9f, 50))
        assertFalse(isWithinThreshold(50f, 50))
        assertFalse(isWithinThreshold(null, 50))
    }

    @Test
    fun theNextInstructionSkipsFinishedStopsAndPointsWithoutOneAfterTheCurrentIndex() = runBlocking {
        // Point p0 has an instruction and p1 has none. Point p2 is a finished stop that has one,
        // and p3 is the stop being driven to.
        val route = listOf(
            point("p0", instruction = turn),
            point("p1"),
            point("p2", true, PointState.FINISHED, turn),
            point("p3", true, PointState.HEADING_TOWARDS, turn),
        )

        // With no index and with index 2, the search lands on p3. At index 3 nothing follows.
        // Without p3, nothing after index 0 qualifies: p1 has no instruction and p2 is finished.
        assertEquals("p3", getNextRoutePointWithNavigationInstruction(route, null)?.id)
        assertEquals("p3", getNextRoutePointWithNavigationInstruction(route, 2)?.id)
        assertNull(getNextRoutePointWithNavigationInstruction(route, 3))
        assertNull(getNextRoutePointWithNavigationInstruction(route.subList(0, 3), 0))
    }
}
