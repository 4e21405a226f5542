package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.ui.binding.CameraBinding;
import app.ui.binding.CarRentalBinding3;
import app.ui.binding.RentalManagementCardContentBinding;
import app.ui.binding.CarRentalCardBinding;
import app.ui.binding.CarRentalContentBinding;
import app.ui.binding.CarRentalInspectionBinding;
import server.DriverApiStandIn;
import via.driver.v2.camera.CameraFragment;
import via.driver.v2.camera.CameraViewModel;
import via.driver.v2.carrental.DriverAttestationFragment;
import via.driver.v2.carrental.RentalManagementFragment;
import via.driver.v2.carrental.VehicleInspectionFragment;
import via.driver.v2.dayplan.DayPlanFragment;

import static example.EndShiftTest.runUntil;
import static example.EndShiftTest.shownBinding;
import static example.LocationPermissionTest.pickShift;
import static example.RentalTest.screen;
import static example.StopWorkTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Renting the booked shift's car from a provider that asks for the vehicle inspection: the day plan's shift opens
 * the inspection, the driver photographs the car's six sides (the camera is a device: each capture is a picture
 * file handed to the camera screen's saved-photo path), the photos are uploaded to the rental's storage, the
 * inspection completes and the rental starts. Ended from the menu's rental screen, the rental's end inspection takes
 * six photos again, and the rental ends after it: the driver is on the day plan.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionRentalTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theInspectionsStartAndEndTheRental() throws Exception {
        server.rentalEnabled = true;
        server.rentalInspection = true;
        Activity map = SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        Activity started = pickShift(map);
        map = runUntil(started, () -> screen(started, VehicleInspectionFragment.class) != null);
        VehicleInspectionFragment inspection = screen(map, VehicleInspectionFragment.class);
        assertNotNull("the vehicle inspection is shown", inspection);
        CarRentalInspectionBinding screen = (CarRentalInspectionBinding) inspection.getBinding();
        assertEquals("NEW_RENTAL", server.getRentalStatus());
        assertFalse("nothing to send before the photos", screen.buttonAction.isEnabled());

        map = photograph(map, inspection);

        screen.buttonAction.performClick();
        map = Start.run(map);
        assertEquals("PRE_RENTAL_INSPECTION_COMPLETE", server.getRentalStatus());

        // The inspection is done: the driver goes on to the attestations and accepts them.
        screen.buttonAction.performClick();
        Activity inspected = Start.run(map);
        map = runUntil(inspected, () -> screen(inspected, DriverAttestationFragment.class) != null);
        ((CarRentalBinding3) screen(map, DriverAttestationFragment.class).getBinding()).confirmButton.performClick();
        map = Start.run(map);
        assertEquals("ONGOING", server.getRentalStatus());
        assertEquals("STAND-1", server.getRentalPlate());

        // The end: the menu's rental screen, its end button and checklist open the end inspection,
        // whose photos complete it; the next tap ends the rental.
        map = RentalTest.pickRental(map);
        find(screen(map, RentalManagementFragment.class).getView(), RentalManagementCardContentBinding.class).endButton.performClick();
        map = Start.run(map);
        shownBinding(CarRentalContentBinding.class).secondaryButton.performClick();
        Activity ending = Start.run(map);
        map = runUntil(ending, () -> screen(ending, VehicleInspectionFragment.class) != null);
        inspection = screen(map, VehicleInspectionFragment.class);
        screen = (CarRentalInspectionBinding) inspection.getBinding();
        assertEquals("the end inspection's button says what it leads to", "End rental", screen.buttonAction.getText().toString());
        map = photograph(map, inspection);
        screen.buttonAction.performClick();
        map = Start.run(map);
        assertEquals("POST_RENTAL_INSPECTION_COMPLETE", server.getRentalStatus());
        assertEquals("End rental", screen.buttonAction.getText().toString().trim());
        assertTrue("End rental is shown whole", Start.inWindow(screen.buttonAction));
        screen.buttonAction.performClick();
        Activity ended = Start.run(map);
        map = runUntil(ended, () -> screen(ended, DayPlanFragment.class) != null);

        // The driver is on the day plan, as after an end without the inspection, and no new rental is made.
        assertEquals("CLOSED", server.getRentalStatus());
        assertNotNull("the day plan is shown", screen(map, DayPlanFragment.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        map = Start.run(map);
        assertNotNull("the day plan stays", screen(map, DayPlanFragment.class));
        assertEquals("no new rental is created", "CLOSED", server.getRentalStatus());
    }

    /** Photographs the car's six sides on the inspection screen: each photo is uploaded. */
    private static Activity photograph(Activity map, VehicleInspectionFragment inspection) throws Exception {
        CarRentalInspectionBinding screen = (CarRentalInspectionBinding) inspection.getBinding();
        CarRentalCardBinding[] cards = {screen.includeFirst, screen.includeSecond, screen.includeThird,
                screen.includeFourth, screen.includeFifth, screen.includeSixth};
        String[] sides = {"Front", "Front left", "Rear left", "Rear", "Rear right", "Front right"};
        for (int i = 0; i < cards.length; i++) {
            CarRentalCardBinding card = cards[i];
            assertTrue("the card names its side " + sides[i], shows(card.getRoot(), sides[i]));
            card.closeButton.performClick();
            map = Start.run(map);
            CameraBinding camera = shownBinding(CameraBinding.class);
            assertNotNull("the camera is shown", camera);
            if (i == 0) {
                // The driver switches the flash by its word, then closes the camera by its Close and opens it again.
                CameraViewModel.FlashMode flash = cameraScreen(inspection).getViewModel().getUiData().getValue().getFlashModeRes();
                SettingsTest.seen(camera.flashButton).performClick();
                map = Start.run(map);
                assertNotEquals(flash, cameraScreen(inspection).getViewModel().getUiData().getValue().getFlashModeRes());
                ArrayList<View> close = new ArrayList<>();
                camera.toolbar.findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                SettingsTest.seen(close.get(0)).performClick();
                map = Start.run(map);
                assertNull("Close takes the camera away", shownBinding(CameraBinding.class));
                card.closeButton.performClick();
                map = Start.run(map);
                camera = shownBinding(CameraBinding.class);
            }
            cameraScreen(inspection).getViewModel().onPhotoSaved(Uri.fromFile(picture(map)));
            map = Start.run(map);
            assertEquals("Use photo", camera.captureButton.getText().toString());
            camera.captureButton.performClick();
            map = Start.run(map);
        }
        assertTrue("every photo is uploaded", screen.buttonAction.isEnabled());
        return map;
    }

    /** Whether the view, or one under it, is shown with the given text. */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A picture as the camera saves one. */
    private static File picture(Activity map) throws Exception {
        File file = new File(map.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static CameraFragment cameraScreen(Fragment screen) {
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CameraFragment) {
                return (CameraFragment) fragment;
            }
        }
        return null;
    }
}
