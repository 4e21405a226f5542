/*
 * Builds StopTimerUiData values directly and checks the state derived from them. A hidden timer is
 * GONE, and the message types read as ended even with time left. LOADING_SHIFT runs even with no
 * end time, and the two timer types run only while their end time lies ahead of the wall clock.
 * End times are absolute epoch seconds, so each test offsets them from the current time.
 */
package app.stoptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Which state a stop timer shows, worked out from its type, visibility and end time against the clock. */
public class StopTimerUiDataTest {

    /**
     * Returns an end time fromNow seconds away in epoch seconds; at a clock of 1000.0 s, fromNow
     * 60 gives 1060.0, and a negative fromNow gives a time already passed.
     */
    private static double inSeconds(long fromNow) {
        return System.currentTimeMillis() / 1000.0 + fromNow;
    }

    /**
     * Fixes the stop id and leaves the fourth constructor argument null, since no assertion here
     * reads it.
     */
    private static StopTimerUiData timer(boolean visible, TimerMessageType type, Double endTs) {
        return new StopTimerUiData("stop-1", visible, type, null, endTs);
    }

    @Test
    public void aTimerWithTimeLeftRunsAndOneWithoutItHasEnded() {
        StopTimerUiData noShow = timer(true, TimerMessageType.NO_SHOW_TIMER, inSeconds(60));
        assertEquals(StopTimerState.TIMER_RUNNING, noShow.getTimerState());
        assertTrue(noShow.isTimerActive());
        assertEquals(StopTimerState.TIMER_RUNNING, timer(true, TimerMessageType.WAIT_AT_STATION_TIMER, inSeconds(60)).getTimerState());

        StopTimerUiData past = timer(true, TimerMessageType.WAIT_AT_STATION_TIMER, inSeconds(-5));
        assertEquals(StopTimerState.TIMER_ENDED, past.getTimerState());
        assertFalse(past.isTimerActive());
        // With no end time a no-show timer counts as ended.
        assertEquals(StopTimerState.TIMER_ENDED, timer(true, TimerMessageType.NO_SHOW_TIMER, null).getTimerState());
    }

    @Test
    public void theMessageTypesHaveEndedWhateverTheEndTime() {
        assertEquals(StopTimerState.TIMER_ENDED, timer(true, TimerMessageType.NO_SHOW_MESSAGE, inSeconds(600)).getTimerState());
        assertEquals(StopTimerState.TIMER_ENDED, timer(true, TimerMessageType.WAIT_AT_STATION_MESSAGE, inSeconds(600)).getTimerState());
    }

    @Test
    public void theLoadingShiftTimerRunsEvenWithoutAnEndTimeAndIsNotAStopTimer() {
        StopTimerUiData loading = timer(true, TimerMessageType.LOADING_SHIFT, null);
        assertEquals(StopTimerState.TIMER_RUNNING, loading.getTimerState());
        assertTrue(loading.isLoadingShiftTimerRunning());
        // The loading timer runs but is not an active stop timer, so stop-timer checks leave it
        // out.
        assertFalse(loading.isTimerActive());
    }

    @Test
    public void aHiddenTimerIsGone() {
        StopTimerUiData hidden = timer(false, TimerMessageType.NO_SHOW_TIMER, inSeconds(60));
        assertEquals(StopTimerState.GONE, hidden.getTimerState());
        assertFalse(hidden.isTimerActive());
        // Visibility is checked before type: a hidden loading timer is not reported as running.
        assertFalse(timer(false, TimerMessageType.LOADING_SHIFT, inSeconds(60)).isLoadingShiftTimerRunning());
    }
}
