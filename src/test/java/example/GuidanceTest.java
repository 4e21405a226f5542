package example;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.Locale;

import app.ui.binding.NavigationOverlayBinding;
import host.GoogleMapsHost;
import server.DriverApiStandIn;

import static example.EndShiftTest.runUntil;
import static example.StopWorkTest.find;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the way to the first stop the navigation banner shows the street of the route's next turn; when the van
 * leaves the route, the app asks the server whether it is off its route, the map shows the route made again from
 * where the van is, and the voice speaks the way on to the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void turnShownAndRerouteOffRoute() throws Exception {
        server.guidance = true;
        Activity map = startShift(server);
        // The device's speech engine has the app's language and has started.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("the app starts the device's speech engine", voice);
        shadowOf(voice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        NavigationOverlayBinding banner = find(map.getWindow().getDecorView(), NavigationOverlayBinding.class);
        assertNotNull("the navigation banner is on the map screen", banner);

        // 100 m up the road to the turn.
        Start.position = new double[] {DriverApiStandIn.TURN[0] - 0.0018, DriverApiStandIn.TURN[1]};
        map = runUntil(map, () -> banner.subtitleText.isShown() && "Main Street".contentEquals(banner.subtitleText.getText()));
        assertTrue("the banner shows the street of the next turn", banner.subtitleText.isShown()
                && "Main Street".contentEquals(banner.subtitleText.getText()));

        // 300 m east of the road.
        double[] away = {DriverApiStandIn.TURN[0] - 0.0018, DriverApiStandIn.TURN[1] + 0.004};
        Start.position = away;
        map = runUntil(map, () -> server.getRerouteFrom() != null && routeFrom(server.getRerouteFrom()));
        assertTrue("the server was asked whether the van is off its route", server.getOffRouteCalls() > 0);
        assertTrue("the route is made again from where the van is", server.getRerouteFrom() != null
                && Math.abs(server.getRerouteFrom()[1] - away[1]) < 0.0005);
        assertTrue("the map shows the new route", routeFrom(server.getRerouteFrom()));
        List<String> spoken = shadowOf(voice).getSpokenTextList();
        assertTrue("the voice speaks the way on, with the distance in words: " + spoken,
                spoken.stream().anyMatch(said -> said.matches("In \\d+ (feet|meters) [a-z].*")));
    }

    /** Whether a line on the map runs through the given point. */
    private static boolean routeFrom(double[] point) {
        for (Polyline line : GoogleMapsHost.shown().polylines()) {
            if (line.isVisible() && line.getPoints().contains(new LatLng(point[0], point[1]))) {
                return true;
            }
        }
        return false;
    }
}
