/*
 * Feeds StopPointData snapshots into StopTimerViewModel through setStopPoint and then reads its
 * outputs: the timer UI state, the timer data, the expired and no-show stop ids, the progress and
 * the last analytics event. Each stop gets wait and no-show end times relative to the current
 * second, and its arrival time is fixed in stop(), so the share of time left is known. The tests
 * idle the main looper before reading, so any work the view model posts there has run.
 */
package app.stoptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maps.overlays.LatLng2;
import via.driver.v2.model.PointState;
import via.driver.v2.stops.ScheduledForDataWindow;
import via.driver.v2.stops.StopTimerData;
import via.driver.v2.stops.TasksAmount;
import via.driver.v2.analytics.events.WaitAtStationTimerEnd;
import via.driver.v2.stops.StopPointData;

/** The wait timer of the stop the driver arrived at: when it runs, expires, moves and goes away. */
@RunWith(RobolectricTestRunner.class)
public class StopTimerViewModelTest {

    /**
     * Uses the Robolectric application as its Android context.
     */
    private final StopTimerViewModel viewModel = new StopTimerViewModel(RuntimeEnvironment.getApplication());

    @Before
    public void giveTheDeviceAnId() {
        // A device has an id (its analytics events carry it); Robolectric's starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A stop where the driver must wait, as the stops screen hands it on. */
    private static StopPointData stop(String id, PointState state, Double waitEnd, Double noShowEnd) {
        // Arrival is fixed at 100 s before now, and the two end times are absolute epoch seconds;
        // only id, state and these times vary between tests.
        return new StopPointData(id, state, new LatLng2(40.7, -74.0), "1 Main St", null, Collections.emptyList(),
                new TasksAmount(0, 1), true, Collections.emptyList(), Collections.emptyList(),
                new StopTimerData("t1", waitEnd, noShowEnd), now() - 100, false, new ScheduledForDataWindow(null, null),
                true, null, true, 0.0, null, null, false, null, null, null, false, false);
    }

    private static void idle() {
        // Runs every task queued so far on the main looper, which in Robolectric's paused mode
        // does not run on its own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anArrivedStopWithTimeLeftRunsTheWaitTimerFromTheArrival() {
        viewModel.setStopPoint(stop("s1", PointState.ARRIVED, (double) now() + 100, null));
        idle();

        StopTimerUiData state = viewModel.getTimerState().getValue();
        assertTrue(state.isStopTimerVisible());
        assertEquals(TimerMessageType.WAIT_AT_STATION_TIMER, state.getViewType());
        assertEquals(StopTimerState.TIMER_RUNNING, state.getTimerState());
        // arrival 100 s ago, end in 100 s: half the time is left
        assertTrue(String.valueOf(viewModel.getProgress()), Math.abs(viewModel.getProgress() - 500) <= 10);
        assertEquals("s1", viewModel.getTimerData().getValue().getStopPointId());
        // The first snapshot of a stop is not an update; the moved-end-time test shows that the
        // second is.
        assertFalse(viewModel.getTimerData().getValue().isUpdate());
        assertNull(viewModel.getExpiredStopId().getValue());
    }

    @Test
    public void aMovedEndTimeUpdatesTheRunningTimerInPlace() {
        double later = (double) now() + 300;
        viewModel.setStopPoint(stop("s1", PointState.ARRIVED, (double) now() + 100, null));
        // The same stop id in a later state with a later end time becomes an update carrying the
        // new end, not a fresh timer.
        viewModel.setStopPoint(stop("s1", PointState.PENDING_TASKS, later, null));
        idle();

        assertEquals(later, viewModel.getTimerState().getValue().getEndTsInSecond(), 0.0);
        assertTrue(viewModel.getTimerData().getValue().isUpdate());
        assertEquals(later, viewModel.getTimerData().getValue().getEndTsInSec(), 0.0);
    }

    @Test
    public void anElapsedEndTimeExpiresTheTimerOnceWithTheWaitMessage() {
        // An end time 5 s in the past expires at once: the stop id is posted and the view switches
        // to the wait message.
        viewModel.setStopPoint(stop("s2", PointState.ARRIVED, (double) now() - 5, null));
        idle();

        assertEquals("s2", viewModel.getExpiredStopId().getValue());
        StopTimerUiData state = viewModel.getTimerState().getValue();
        assertEquals(TimerMessageType.WAIT_AT_STATION_MESSAGE, state.getViewType());
        assertEquals(StopTimerState.TIMER_ENDED, state.getTimerState());

        // Clearing the id and sending the same expired stop again posts nothing, so expiry is
        // announced once per stop; this check runs without idling.
        viewModel.getExpiredStopId().setValue(null);
        viewModel.setStopPoint(stop("s2", PointState.ARRIVED, (double) now() - 5, null));
        assertNull(viewModel.getExpiredStopId().getValue());
    }

    @Test
    public void thePassedNoShowTimeIsAnnouncedWhileTheWaitGoesOn() {
        // Wait end still 100 s ahead but no-show end 1 s past: the no-show stop id is posted while
        // the wait timer keeps running.
        viewModel.setStopPoint(stop("s3", PointState.ARRIVED, (double) now() + 100, (double) now() - 1));
        idle();

        assertEquals("s3", viewModel.getNoShowEndedStopId().getValue());
        assertEquals(StopTimerState.TIMER_RUNNING, viewModel.getTimerState().getValue().getTimerState());
    }

    @Test
    public void leavingTheStopHidesTheTimerAndLogsItsEndAsNotExpired() {
        viewModel.setStopPoint(stop("s1", PointState.ARRIVED, (double) now() + 100, null));
        // FINISHED for the same stop ends the wait early: the timer is hidden at full progress,
        // the end event is logged and no expiry id is posted.
        viewModel.setStopPoint(stop("s1", PointState.FINISHED, (double) now() + 100, null));
        idle();

        assertFalse(viewModel.getTimerState().getValue().isStopTimerVisible());
        assertEquals(StopTimerState.GONE, viewModel.getTimerState().getValue().getTimerState());
        assertEquals(1000, viewModel.getProgress());
        assertNull(viewModel.getTimerData().getValue());
        assertTrue(viewModel.getLastLoggedEvent().getValue() instanceof WaitAtStationTimerEnd);
        assertNull(viewModel.getExpiredStopId().getValue());
    }
}
