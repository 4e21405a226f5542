package example;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import server.DriverApiStandIn;
import via.driver.R;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the way to the first pickup a new rider books: the plan that the server changes puts a new pickup first, and the
 * voice tells the driver a pickup was added (PlanChangeTest has the cancelled one).
 */
@RunWith(RobolectricTestRunner.class)
public class NewPickupTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void addedPickupAnnounced() throws Exception {
        Activity map = startShift(server);
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("the app starts the device's speech engine", voice);
        shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        server.addPickup();
        String added = map.getString(R.string.new_pickup_added);
        runUntil(map, () -> shadowOf(voice).getSpokenTextList().contains(added));
        assertTrue("the voice tells of the new pickup", shadowOf(voice).getSpokenTextList().contains(added));
    }
}
