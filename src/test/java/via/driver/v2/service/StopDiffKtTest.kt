/*
 * Passes pairs of fixture stops, new first and current second, to the stop diff functions and
 * checks which task ids come out. In these cases an Arrived status counts as active, while
 * WaitingStatus and BreakStatus2 do not. Ids are reused across roles to show whether a diff
 * matches by id alone or also by the pickup flag.
 */
package via.driver.v2.service

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import via.driver.v2.stops.StopFixtures.breakTask
import via.driver.v2.stops.StopFixtures.rider
import via.driver.v2.stops.StopFixtures.stop
import via.driver.v2.stops.StopFixtures.waitTask
import via.driver.v2.stops.StopPointTask.TaskStatus.ArrivedStatus
import via.driver.v2.stops.StopPointTask.TaskStatus.BreakStatus2
import via.driver.v2.stops.StopPointTask.TaskStatus.WaitingStatus

/** What changed at a stop between two plans: the diffs that the stop-change notifications are built from. */
class StopDiffKtTest {

    @Test
    fun newActiveDropoffsCountEvenWhenACurrentPickupSharesTheirId() {
        val current = stop(riders = listOf(rider("a", ArrivedStatus, pickup = true), rider("b", ArrivedStatus, pickup = false)))
        val new = stop(riders = listOf(
            rider("a", ArrivedStatus, pickup = false),
            rider("b", ArrivedStatus, pickup = false),
            rider("c", WaitingStatus, pickup = false),
        ))

        // Only a is new, because it was a pickup and is now a drop-off. b was already a drop-off,
        // and c is waiting.
        assertEquals(listOf("a"), findNewStops(new, current).map { it.id })
    }

    @Test
    fun aRemovedPickupIsAnActiveCurrentPickupWhoseIdIsGoneFromEveryNewTask() {
        val current = stop(riders = listOf(
            rider("a", ArrivedStatus, pickup = true),
            rider("b", ArrivedStatus, pickup = true),
            rider("c", WaitingStatus, pickup = true),
        ))
        val new = stop(riders = listOf(rider("b", ArrivedStatus, pickup = false)))

        // Only a is removed. b is still present as a drop-off, so the match goes by id whatever
        // the role, and c is waiting, not active.
        assertEquals(listOf("a"), findRemovedStops(new, current).map { it.id })
    }

    @Test
    fun addedPickupsBreaksAndWaitsAreTheActiveNewOnes() {
        val current = stop(
            riders = listOf(rider("a", ArrivedStatus, pickup = false)),
            breaks = listOf(breakTask("b1", ArrivedStatus)),
            waits = listOf(waitTask("w1", ArrivedStatus)),
        )
        val new = stop(
            riders = listOf(rider("a", ArrivedStatus, pickup = true), rider("p", ArrivedStatus, pickup = true), rider("q", WaitingStatus, pickup = true)),
            breaks = listOf(breakTask("b1", ArrivedStatus), breakTask("b2", ArrivedStatus), breakTask("b3", BreakStatus2)),
            waits = listOf(waitTask("w1", ArrivedStatus), waitTask("w2", ArrivedStatus)),
        )

        // p is the only new active rider, since a was already present and q is waiting. The added
        // breaks give b2 alone, because b3 is on break. w2 is the only new wait.
        assertEquals(listOf("p"), findAddedFlaggedStops(new, current).map { it.id })
        assertEquals(listOf("b2"), findAddedPickups(new, current).map { it.id })
        assertEquals(listOf("w2"), findNewSteps(new, current).map { it.id })
    }

    @Test
    fun pickupIdListsCompareAsTheirCommentsSay() {
        // The second and third lists together cover the first list's ids. Here b sits in the third
        // list, so only c, absent from both, makes the answer true.
        assertFalse(hasNewPickupsNotInCurrent(listOf("a", "b"), listOf("a"), listOf("b")))
        assertTrue(hasNewPickupsNotInCurrent(listOf("a", "c"), listOf("a"), listOf("b")))
        // Duplicates do not matter: a single a in the first list matches a current list of a, a.
        // An empty first list counts as a removal.
        assertFalse(hasRemovedPickups(listOf("a"), listOf("a", "a")))
        assertTrue(hasRemovedPickups(emptyList(), listOf("a", "a")))
    }

    @Test
    fun firstStopChecksNeedBothStopsAndASharedStopNeedsACommonRiderTask() {
        val onBreak = stop(waits = listOf(waitTask("w", BreakStatus2)))
        val active = stop(waits = listOf(waitTask("w", ArrivedStatus)))

        // A null first stop gives false. The drop-off check passes for two break stops but fails
        // when the second stop is active. The pickup-or-drop-off check passes for that pair and
        // fails when the second stop is null.
        assertFalse(hasDropoffAtFirstStops(null, onBreak))
        assertTrue(hasDropoffAtFirstStops(onBreak, onBreak))
        assertFalse(hasDropoffAtFirstStops(onBreak, active))
        assertTrue(hasPickupOrDropoffAtFirstStops(onBreak, active))
        assertFalse(hasPickupOrDropoffAtFirstStops(active, null))

        val current = stop(riders = listOf(rider("a", ArrivedStatus, pickup = true)))
        // Rider a appears in both, as a pickup in current and as a waiting drop-off in the second
        // listed stop. That makes the stops shared despite the different role and status. A null
        // list gives false.
        assertTrue(hasSharedStop(listOf(stop(), stop(riders = listOf(rider("a", WaitingStatus, pickup = false)))), current))
        assertFalse(hasSharedStop(null, current))
    }
}
