package example;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.leanplum.Leanplum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.menu.ui.MenuItemType;
import app.ui.binding.BaseCardInfoBinding;
import app.ui.binding.BaseRideBinding;
import server.DriverApiStandIn;
import server.MessagingStandIn;
import via.driver.ui.activity.InboxActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.AppInboxFragment;

import static example.RideHistoryTest.pickMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city with push messaging, the side menu's inbox opens the in-app inbox with the message that
 * the messaging service sent the device; the driver reads it, and the service has it marked read; the inbox's close
 * button leaves it for the map.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    /**
     * Built with the same user and password that SignInTest.signIn is given below, so that sign-in
     * can succeed against it.
     */
    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
    private final MessagingStandIn messaging = new MessagingStandIn();

    @After
    public void stopServer() throws Exception {
        server.stop();
        messaging.stop();
    }

    @Test
    public void theDriverReadsTheInboxsMessage() throws Exception {
        // Set before sign-in so both flags are in place from the app's first request.
        server.v1City = true;
        server.analytics = true;
        // The host points the messaging SDK's own API host setting at the service's stand-in on this machine.
        Leanplum.setApiConnectionSettings(messaging.start(), "api", false);
        // Sent before the app starts, so the message is already waiting when the inbox loads.
        messaging.sendMessage("Welcome", "Your first week's bonus");
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        Activity inbox = Start.run(pickMenuItem(map, MenuItemType.APP_INBOX));

        assertTrue(inbox.getClass().getName(), inbox instanceof InboxActivity);
        // Keeps the last fragment that is both an AppInboxFragment and resumed; if there is none,
        // screen stays null and the assertion below fails.
        AppInboxFragment screen = null;
        for (Fragment fragment : ((FragmentActivity) inbox).getSupportFragmentManager().getFragments()) {
            screen = fragment instanceof AppInboxFragment && fragment.isResumed() ? (AppInboxFragment) fragment : screen;
        }
        assertNotNull("the inbox screen is shown", screen);
        BaseRideBinding binding = androidx.databinding.DataBindingUtil.getBinding(screen.getView());
        // Messages arrive asynchronously, so the inbox is run up to 40 times while the list is
        // empty; if nothing comes, the count check below fails instead of the loop hanging.
        for (int i = 0; i < 40 && binding.list.getChildCount() == 0; i++) {
            inbox = Start.run(inbox);
        }
        // Exactly one row: the single message sent above.
        assertEquals(1, binding.list.getAdapter().getItemCount());
        BaseCardInfoBinding message = androidx.databinding.DataBindingUtil.getBinding(binding.list.getChildAt(0));
        assertEquals("Welcome", message.titleView.getText().toString());
        assertTrue(message.cardView.isShown());
        // Opening the card is the read that the service must later record.
        message.cardView.performClick();

        assertTrue(binding.secondaryIcon.isShown() && binding.secondaryIcon.isEnabled());
        binding.secondaryIcon.performClick();
        assertTrue("the inbox closes", inbox.isFinishing());
        for (int i = 0; i < 40 && messaging.getReadMessages().isEmpty(); i++) {
            Start.run(inbox);
        }
        // A singleton list also rules out the same read being reported twice.
        assertEquals("the service has the message read", Collections.singletonList("1##1"), messaging.getReadMessages());
        // Closing the inbox leaves the map underneath alive, not finishing.
        assertTrue(map instanceof MapActivity && !map.isFinishing());
    }
}
