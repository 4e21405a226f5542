/*
 * Drives one ExecutionPlanState through its update, check and clear calls and reads back the
 * answers it derives. These are the navigation mode from the plan flags, whether a fetched plan or
 * navigation differs from the one held, and the wait until shift end. Sub-service changes are
 * measured against tags in the app-wide config store. Those tags are emptied before each test
 * because the store is not part of the state object.
 */
package via.driver.v2.plan

import app.plan.changes.NavigationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import via.driver.general.ViaDriverApp
import via.driver.v2.network.plan.PlanFlags
import via.driver.v2.plan.ExecutionPlanState.NavigationChangeType
import java.util.concurrent.TimeUnit

/** The plan and navigation state that each plan fetch, heartbeat and route update is checked against. */
@RunWith(RobolectricTestRunner::class)
class ExecutionPlanStateTest {

    private val state = ExecutionPlanState()

    @Before
    fun noStoredSubServices() {
        ViaDriverApp.getConfigStore().setConfigTags(null)
    }

    /**
     * Sets the plan id and flags on the shared state, then reads the mode. Later calls in a test
     * therefore run after the earlier flags were set.
     */
    private fun modeWith(flags: PlanFlags?): NavigationMode {
        state.updatePlan(executionPlanId = "plan", flags = flags)
        return state.getNavigationMode()
    }

    @Test
    fun theNavigationModeFollowsThePlanIdAndItsFlags() {
        // Before any plan, the mode is OFFLINE. Shown stops give regular navigation, and ridership
        // without stops gives STOPLESS. Neither flag, or no flags at all, gives ONLINE.
        assertEquals(NavigationMode.OFFLINE, state.getNavigationMode())
        assertEquals(NavigationMode.REGULAR_STOPS_AND_NAVIGATION, modeWith(PlanFlags(showStopsToDriver = true, isRidershipEnabled = false)))
        assertTrue(state.isNavigationActive())
        assertEquals(NavigationMode.STOPLESS, modeWith(PlanFlags(showStopsToDriver = false, isRidershipEnabled = true)))
        assertTrue(state.isStopless())
        assertEquals(NavigationMode.ONLINE, modeWith(PlanFlags(showStopsToDriver = false, isRidershipEnabled = false)))
        assertEquals(NavigationMode.ONLINE, modeWith(null))
        assertFalse(state.isNavigationActive())
        // Under ONLINE, the test expects auto task completion to be on and strict ride matching to
        // be off.
        assertTrue(state.isAutoTaskCompletionEnabled())
        assertFalse(state.isStrictRideMatching())
    }

    @Test
    fun aPlanChangesWithItsIdOrUpdateTimeAndAMissingIdAlwaysCounts() {
        // With nothing held, even a null id counts as a change. Once "plan" at 10.0 is held, only
        // that exact id and time count as unchanged, and a null id still counts.
        assertTrue(state.isPlanChanged(null, null))
        state.updatePlan(executionPlanId = "plan", planUpdateTs = 10.0)
        assertFalse(state.isPlanChanged("plan", 10.0))
        assertTrue(state.isPlanChanged("plan", 11.0))
        assertTrue(state.isPlanChanged("other", 10.0))
        assertTrue(state.isPlanChanged(null, 10.0))
    }

    @Test
    fun aNewNavigationIdWinsAndOnlyAStrictlyNewerEtaIsAnUpdate() {
        // A first navigation id is NAVIGATION_ID_CHANGED. With the id held but no ETA time, 5.0 is
        // an update. Once 5.0 is held, an equal time gives null and only 6.0 is an update. A
        // different id wins whatever its time.
        assertEquals(NavigationChangeType.NAVIGATION_ID_CHANGED, state.checkNavigationUpdate("nav", 5.0))
        state.updateNavigation(navigationId = "nav")
        assertEquals(NavigationChangeType.ETA_UPDATE, state.checkNavigationUpdate("nav", 5.0))
        state.updateNavigation(navigationId = "nav", updateEtaTs = 5.0)
        assertNull(state.checkNavigationUpdate("nav", 5.0))
        assertEquals(NavigationChangeType.ETA_UPDATE, state.checkNavigationUpdate("nav", 6.0))
        assertEquals(NavigationChangeType.NAVIGATION_ID_CHANGED, state.checkNavigationUpdate("nav2", 1.0))
        state.clearNavigation()
        assertFalse(state.hasNavigation())
    }

    @Test
    fun theShiftEndWaitCountsFromTheServerClockToThePlannedEndPlusTheGrace() {
        // The server clock is 100 s ahead of the device, and the planned end is 600 s after server
        // now. The range 898 to 900 equals those 600 s plus 300 s for a grace of 5, less up to 2 s
        // of clock movement while the test runs.
        val deviceNow = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toDouble()
        val serverNow = deviceNow + 100
        state.updatePlan(executionPlanId = "plan", planServerTs = serverNow, plannedEndTs = serverNow + 600)

        val wait = state.calculateShiftEndWaitSeconds(5)

        assertTrue("wait $wait", wait in 898..900)
    }

    @Test
    fun subServicesChangeAgainstTheStoredTagsAndClearingThePlanClearsThem() {
        // The first plan with wheelchair differs from the empty stored tags. After the flag is
        // cleared, the same list no longer counts as changed.
        state.updatePlan(executionPlanId = "plan", subServices = listOf("wheelchair"))
        assertTrue(state.isSubServicesChanged())
        state.clearSubServicesChanged()

        state.updatePlan(executionPlanId = "plan", subServices = listOf("wheelchair"))
        assertFalse(state.isSubServicesChanged())

        // Clearing the plan sets the flag again, empties the stored tags and returns the mode to
        // OFFLINE.
        state.clearPlan()
        assertTrue(state.isSubServicesChanged())
        assertNull(ViaDriverApp.getConfigStore().getConfigTags())
        assertEquals(NavigationMode.OFFLINE, state.getNavigationMode())
    }
}
