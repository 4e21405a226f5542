package example;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ui.binding.CountdownBinding;
import app.ui.binding.UpcomingStopsFragmentBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.v2.stops.UpcomingStopsFragment;

import static example.EndShiftTest.shownBinding;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a city that tells the driver how late the van runs, the plan's stops are due well before the route reaches them:
 * on the way to the first stop the map tells the driver that the next stop will be late, and the notice's details
 * open the upcoming stops; back on the map, the notice's close icon closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelinessPromptTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void lateStopAheadToldAndDetailsOpened() throws Exception {
        server.timelinessEarlyLate = true;
        Activity map = startShift(server);
        Application app = RuntimeEnvironment.getApplication();
        CountdownBinding notice = find(map.getWindow().getDecorView(), CountdownBinding.class);
        assertNotNull("the map holds the timeliness notice", notice);
        // The van waits at the city center, its GPS giving a fix now and then.
        for (int fix = 0; fix < 20 && !notice.getRoot().isShown(); fix++) {
            Start.gpsFix(app);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            map = Start.run(map);
        }
        assertTrue("the map tells the driver that the next stop will be late", notice.getRoot().isShown());
        String text = notice.titleView.getText().toString();
        String nextLate = map.getString(R.string.timeliness_next_stop_late);
        assertTrue("the notice tells of the next stop: " + text, text.startsWith(nextLate.substring(0, nextLate.indexOf('%'))));
        assertTrue("the notice tells how many minutes late: " + text, text.matches("Next stop will be \\d+ min late[\\s\\S]*"));
        String details = map.getString(R.string.timeliness_details);
        assertTrue("the notice offers its details: " + text, text.contains(details));

        tapText(notice.titleView, text.indexOf(details) + 1);
        Start.run(map);
        Fragment shown = ((FragmentActivity) map).getSupportFragmentManager().findFragmentByTag(UpcomingStopsFragment.class.getName());
        assertTrue("the details open the upcoming stops", shown instanceof UpcomingStopsFragment && shown.isResumed());
        UpcomingStopsFragmentBinding screen = shownBinding(UpcomingStopsFragmentBinding.class);
        assertNotNull(screen);
        assertEquals("the stops of the plan are listed", 2, screen.recyclerView.getAdapter().getItemCount());

        // Back on the map, the driver closes the notice with its icon.
        ((DialogFragment) shown).requireDialog().onBackPressed();
        Start.run(map);
        SettingsTest.seen(notice.iconStart).performClick();
        Start.run(map);
        assertFalse("the notice is closed", notice.getRoot().isShown());
    }

    /** A finger's tap on the text at the given character, as the text view's links take it. */
    private static void tapText(TextView view, int offset) {
        Layout layout = view.getLayout();
        assertNotNull("the notice's text is laid out", layout);
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() - view.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop() - view.getScrollY();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
