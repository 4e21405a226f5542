package example;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.menu.ui.MenuItemType;
import app.ui.binding.ButtonBarBinding;
import app.ui.binding.LoginFormBinding7;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.ui.activity.PromoActivity;
import via.driver.ui.fragment.promo.JoinFragment;
import via.driver.ui.fragment.promo.PromotionFragment;

import static example.RideHistoryTest.pickMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city the side menu's "refer a rider" opens the promotion, whose join step sends the rider's
 * phone number for the promo coupon: the server gives the coupon to that number and the app tells the driver so; its
 * button leads back to the promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theRidersNumberGetsTheCoupon() throws Exception {
        server.v1City = true;
        Activity promo = pickMenuItem(SignInTest.signIn(server, Start.USER, Start.PASSWORD), MenuItemType.DRR);
        assertTrue(promo.getClass().getName(), promo instanceof PromoActivity);
        // The promotion's first opening explains it in a dialog, which the driver closes.
        tapInDialog(promo, R.string.drr_dialog_button);
        promo = Start.run(promo);

        ButtonBarBinding promotion = DataBindingUtil.getBinding(screen(promo, PromotionFragment.class).getView());
        assertTrue(promotion.actionButton.isShown());
        promotion.actionButton.performClick();
        promo = Start.run(promo);

        LoginFormBinding7 join = DataBindingUtil.getBinding(screen(promo, JoinFragment.class).getView());
        join.phoneInput.setText("2125550147");
        assertTrue("the number can be sent", join.submitButton.isEnabled());
        join.submitButton.performClick();
        promo = Start.run(promo);

        // The number is sent as the field shows it, formatted as the driver typed it.
        assertEquals(Collections.singletonList("(212) 555-0147"), server.getCoupons());
        assertNotNull("the app tells the driver that the rider got the coupon", dialogShowing(promo, R.string.join_success_button));
        tapInDialog(promo, R.string.join_success_button);
        promo = Start.run(promo);
        assertNotNull("the driver is back on the promotion", screen(promo, PromotionFragment.class));
    }

    private static <T extends Fragment> T screen(Activity promo, Class<T> type) {
        Fragment shown = ((FragmentActivity) promo).getSupportFragmentManager().findFragmentById(R.id.promo_container);
        assertTrue("the screen shown is " + shown, type.isInstance(shown) && shown.isResumed());
        return type.cast(shown);
    }

    /** The enabled view showing the given text in a dialog that is showing, or null. */
    private static View dialogShowing(Activity activity, int text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
            }
            for (View view : found) {
                if (view.isShown() && view.isEnabled()) {
                    return view;
                }
            }
        }
        return null;
    }

    private static void tapInDialog(Activity activity, int text) {
        View button = dialogShowing(activity, text);
        assertNotNull("a dialog shows " + activity.getString(text), button);
        button.performClick();
    }
}
