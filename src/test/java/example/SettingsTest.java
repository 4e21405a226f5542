package example;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.settings.UserSettings;
import app.ui.binding.SettingsV2Binding;
import app.ui.binding.MainBinding;
import server.DriverApiStandIn;
import via.driver.R;
import via.driver.model.settings.MapNightMode;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.settings.SettingsV2Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, opened from the map screen's menu as a driver opens it: its switches say what they set, and a
 * map setting chosen there (scrolled to, as the screen is longer than the window) is stored where the app reads it. (Choosing a language and switching the service
 * start from this screen too: LanguageChoiceTest, SwitchServiceTest; one test a class, since each
 * starts the app anew.)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void mapNightModeIsStored() throws Exception {
        Activity map = openSettings(SignInTest.signIn(server, Start.USER, Start.PASSWORD));
        SettingsV2Binding page = RentalTest.screen(map, SettingsV2Fragment.class).getBinding();
        for (TextView option : new TextView[] {page.locationSwitch, page.notificationsSwitch, page.darkModeSwitch}) {
            assertTrue("each switch says what it sets", seen(option).getText().length() > 0);
        }

        tapRow(map, map.getString(R.string.night));
        Start.run(map);

        assertEquals(MapNightMode.NIGHT, UserSettings.getInstance().getMapNightMode());
    }

    /** Opens the side menu with the map's menu button and picks Settings in it. Returns the activity. */
    static Activity openSettings(Activity map) throws Exception {
        MapV2Fragment mapScreen = null;
        for (Fragment host : ((FragmentActivity) map).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                if (screen instanceof MapV2Fragment) {
                    mapScreen = (MapV2Fragment) screen;
                }
            }
        }
        assertNotNull("the map screen is shown", mapScreen);
        ((MainBinding) mapScreen.getBinding()).speedPanel.closeButton.performClick();
        frames(map);
        tapRow(map, map.getString(R.string.settings));
        frames(map);
        Start.run(map);
        boolean shown = false;
        for (Fragment host : ((FragmentActivity) map).getSupportFragmentManager().getFragments()) {
            for (Fragment screen : host.getChildFragmentManager().getFragments()) {
                shown |= screen instanceof SettingsV2Fragment && screen.isResumed();
            }
        }
        assertTrue("the menu's Settings opens the settings screen", shown);
        return map;
    }

    /**
     * Lets the display draw frames for a while, as a device does: the side menu's slide in and out
     * runs on them.
     */
    static void frames(Activity activity) {
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
    }

    /**
     * Taps the row (the clickable view, or the one around it) that shows just the text, on screen
     * or in a dialog.
     */
    static void tapRow(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
        }
        for (View view : found) {
            if (view instanceof TextView && !text.equalsIgnoreCase(((TextView) view).getText().toString())) {
                continue;
            }
            View row = view;
            while (row != null && !row.hasOnClickListeners()) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row != null && row.isEnabled()) {
                // The driver scrolls the row into view first.
                row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idle();
                seen(row).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Asserts that the driver sees the view: shown, of some size and wholly inside its window. Returns it. */
    static <T extends View> T seen(T view) {
        Rect inWindow = new Rect();
        assertTrue("the driver sees " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(inWindow) && inWindow.width() == view.getWidth() && inWindow.height() == view.getHeight());
        return view;
    }
}
