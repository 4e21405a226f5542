package example;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import app.ui.binding.BottomSheetCurrentStopPointDefaultBinding;
import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * While the driver waits at a pickup on the map screen, the rider cancels: the plan that the server changes drops the
 * stop, and the voice tells the driver the pickup is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanChangeTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void cancelledPickupAnnounced() throws Exception {
        Activity map = startShift(server);
        // Both locales are registered before start-up is reported, so a language check against the
        // default or US locale finds the language available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("the app starts the device's speech engine", voice);
        // The test finishes the engine's start-up itself by calling the listener the app
        // registered with SUCCESS, so the app treats the voice as ready.
        shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        BottomSheetCurrentStopPointDefaultBinding card = find(map.getWindow().getDecorView(), BottomSheetCurrentStopPointDefaultBinding.class);
        card.actionButton.performClick();
        // Waits for the arrival to be recorded, so the cancellation reaches a stop the driver is
        // already at.
        map = runUntil(map, () -> "stop-1".equals(server.getArrivedStop()));

        server.cancelRides();
        String cancelled = map.getString(R.string.pickup_cancelled);
        runUntil(map, () -> shadowOf(voice).getSpokenTextList().contains(cancelled));
        assertTrue("the voice tells of the cancelled pickup", shadowOf(voice).getSpokenTextList().contains(cancelled));
    }
}
