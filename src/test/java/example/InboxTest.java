package example;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.ui.MenuItemType;
import app.ui.binding.BaseRideBinding;
import server.DriverApiStandIn;
import via.driver.ui.activity.InboxActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.AppInboxFragment;

import static example.RideHistoryTest.pickMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city with push messaging, the side menu's inbox opens the in-app inbox (its messages come
 * from the messaging service, which has none for this device), and its close button leaves it for the map.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMenusInboxOpensTheInbox() throws Exception {
        server.v1City = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        Activity inbox = Start.run(pickMenuItem(map, MenuItemType.APP_INBOX));

        assertTrue(inbox.getClass().getName(), inbox instanceof InboxActivity);
        AppInboxFragment screen = null;
        for (Fragment fragment : ((FragmentActivity) inbox).getSupportFragmentManager().getFragments()) {
            screen = fragment instanceof AppInboxFragment && fragment.isResumed() ? (AppInboxFragment) fragment : screen;
        }
        assertNotNull("the inbox screen is shown", screen);
        BaseRideBinding binding = androidx.databinding.DataBindingUtil.getBinding(screen.getView());
        assertEquals(0, binding.list.getAdapter().getItemCount());

        assertTrue(binding.secondaryIcon.isShown() && binding.secondaryIcon.isEnabled());
        binding.secondaryIcon.performClick();
        assertTrue("the inbox closes", inbox.isFinishing());
        assertTrue(map instanceof MapActivity && !map.isFinishing());
    }
}
