package example;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.menu.ui.MenuItemType;
import app.ui.binding.MenuBinding;
import app.ui.binding.PhotoHeaderBinding;
import app.ui.binding.SearchBoxBinding;
import app.ui.binding.SearchInputBinding2;
import app.ui.binding.SettingsV2Binding;
import server.DriverApiStandIn;
import via.driver.ui.activity.map.MapActivity;
import via.driver.v2.settings.AdminSettingsV2Fragment;
import via.driver.v2.settings.SettingsV2Fragment;

import static example.EndShiftTest.shownBinding;
import static example.RequestBreakTest.frames;
import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * In a first-generation city an admin driver locks the van's plate on the device in the settings' admin settings;
 * once the shift is on, the side menu's header offers the plate change, and the plate the driver types there is set
 * on the server, whose answer comes late over a slow network: the heartbeats wait for it and then name the new van,
 * and the driver stays on the map (a city with lines: the menu's header shows the plate change, not the plate).
 */
@RunWith(RobolectricTestRunner.class)
public class V1ChangePlateTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theMenusPlateChangeSetsThePlate() throws Exception {
        server.v1City = true;
        server.plateAdmin = true;
        MapActivity map = (MapActivity) RideHistoryTest.pickMenuItem(SignInTest.signIn(server, Start.USER, Start.PASSWORD),
                MenuItemType.SETTINGS);

        SettingsV2Binding settings = screen(map, SettingsV2Fragment.class).getBinding();
        tap(settings.titleText);
        Start.run(map);
        PhotoHeaderBinding admin = screen(map, AdminSettingsV2Fragment.class).getBinding();
        tap(admin.titleView);
        Start.run(map);
        SearchBoxBinding lock = shownBinding(SearchBoxBinding.class);
        assertNotNull("the admin settings ask for the plate", lock);
        lock.inputText.setText(DriverApiStandIn.V1_PLATES[0]);
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Start.run(map);
        map.onBackPressed();
        map.onBackPressed();
        Start.run(map);

        // The driver's booked shift starts; the menu's header then offers the plate change. The server checks the van
        // that each heartbeat names.
        server.driverOnVan(server.getV1Plate());
        server.plateAnswerDelayMillis = 3000;
        server.startBookedShift();
        MenuBinding header = map.getBinding().statusBar;
        runUntil(map, () -> header.menuFooterText.getVisibility() == View.VISIBLE);
        map.getBinding().mapControls.imageView.performClick();
        frames(map, map.getBinding().drawerLayout);
        tap(header.menuFooterText);
        frames(map, map.getBinding().drawerLayout);

        SearchInputBinding2 plate = shownBinding(SearchInputBinding2.class);
        assertNotNull("the plate change asks for the plate", plate);
        plate.inputField.setText("   ");
        assertFalse("a plate of spaces cannot be sent", ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).isEnabled());
        plate.inputField.setText(DriverApiStandIn.V1_PLATES[1]);
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        runUntil(map, () -> shownBinding(SearchInputBinding2.class) == null);

        assertEquals(DriverApiStandIn.V1_PLATES[1], server.getV1Plate());
        assertTrue("the plate change closes", shownBinding(SearchInputBinding2.class) == null);
        // The heartbeats name the new van, which the server takes; the driver stays on the map.
        runUntil(map, () -> String.valueOf(server.getLastHeartbeat().get("vanId")).equals("2"));
        assertEquals("2", String.valueOf(server.getLastHeartbeat().get("vanId")));
        Start.run(map);
        assertTrue("the map stays", !map.isFinishing());
    }

    /** The screen of the given type that the map screen shows over the map. */
    private static <T extends Fragment> T screen(MapActivity map, Class<T> type) {
        Fragment shown = map.getSupportFragmentManager().findFragmentByTag(type.getName());
        assertTrue(type.getSimpleName() + " is shown", shown != null && shown.isResumed());
        return type.cast(shown);
    }

    private static void tap(View view) {
        assertTrue(view + " shows", view != null && view.isShown());
        assertTrue(view + " takes taps", view.isEnabled() && view.isClickable());
        view.performClick();
    }
}
