package example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.ui.MenuItemType;
import app.ui.binding.AuthScreenBinding;
import server.DriverApiStandIn;
import via.driver.ui.fragment.ReferDriverFragment;

import static example.RideHistoryTest.pickMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a first-generation city whose driver config holds the referral offer, the side menu's "refer a driver" opens the
 * referral screen over the map; its share button shares the offer's invite with the driver's code that the server made,
 * and its back button, worded Back, returns to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferDriverTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMenusReferADriverOpensTheReferralScreen() throws Exception {
        // Both flags are set before signing in, since the menu item is picked straight after
        // sign-in.
        server.v1City = true;
        server.referDriver = true;
        Activity map = pickMenuItem(SignInTest.signIn(server, Start.USER, Start.PASSWORD), MenuItemType.DRD);

        ReferDriverFragment screen = referScreen(map);
        assertNotNull("the referral screen is shown", screen);
        AuthScreenBinding binding = DataBindingUtil.getBinding(screen.getView());
        assertTrue("the share button shows and is enabled", binding.shareButton.isShown() && binding.shareButton.isEnabled());
        assertTrue("the price and the share button lie in the window", inWindow(binding.primaryPriceText) && inWindow(binding.shareButton));
        binding.shareButton.performClick();
        // Robolectric records activities started from the map instead of launching them; this
        // reads the one the share tap started.
        Intent chooser = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The hash is widened to long before Math.abs, so Integer.MIN_VALUE gives 2147483648
        // instead of staying negative; a hash of -5 gives DRV-5.
        assertEquals("Sign up with my code DRV-" + Math.abs((long) Start.USER.hashCode()),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        assertTrue("Back shows whole in the window", inWindow(binding.backButton));
        assertEquals("Back", String.valueOf(binding.backButton.getContentDescription()));
        assertTrue("Back's picture carries its word", binding.backButton.getDrawable() instanceof BitmapDrawable);
        binding.backButton.performClick();
        // Runs the work the back tap posted on the main looper before the screen is looked up
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("back returns to the map", referScreen(map));
    }

    /** Whether the view shows whole inside its window, not squeezed to nothing or pushed out of it. */
    static boolean inWindow(View view) {
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when none of the view shows. The size check catches
        // partial clipping: a 100 by 48 view with 10 px below the window gives a 38 px high rect,
        // and so false.
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    private static ReferDriverFragment referScreen(Activity map) {
        for (Fragment fragment : ((FragmentActivity) map).getSupportFragmentManager().getFragments()) {
            // Only the activity's top-level fragments are searched. isResumed skips a referral
            // fragment that is still attached while leaving, so null means no resumed referral
            // screen.
            if (fragment instanceof ReferDriverFragment && fragment.isResumed()) {
                return (ReferDriverFragment) fragment;
            }
        }
        return null;
    }
}
