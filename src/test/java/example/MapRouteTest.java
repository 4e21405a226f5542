package example;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.MainBinding;
import app.ui.binding.SnapperViewBinding;
import host.GoogleMapsHost;
import server.DriverApiStandIn;

import static example.EndShiftTest.mapScreen;
import static example.StopWorkTest.startShift;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Once the shift's plan and route load, the map shows a marker at each stop of the plan and the route line to the first,
 * and not the snapper's state.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRouteTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void stopsAndRouteOnMap() throws Exception {
        Activity activity = startShift(server);

        // Null here means the map screen's map never became ready.
        GoogleMapsHost.Map map = GoogleMapsHost.shown();
        assertNotNull("the map screen's map is ready", map);
        List<LatLng> markers = new ArrayList<>();
        // Only visible markers count, because the test checks what the driver sees.
        for (Marker marker : map.markers()) {
            if (marker.isVisible()) {
                markers.add(marker.getPosition());
            }
        }
        LatLng first = stop("stop-1");
        assertTrue("a marker at the first stop: " + markers, markers.contains(first));
        assertTrue("a marker at the second stop: " + markers, markers.contains(stop("stop-2")));
        boolean lineToFirst = false;
        boolean lineOnToSecond = false;
        for (Polyline line : map.polylines()) {
            List<LatLng> points = line.getPoints();
            // With |=, any single visible line that meets the condition is enough; requiring more
            // than one point excludes lines that lead nowhere.
            lineToFirst |= line.isVisible() && points.size() > 1 && points.get(points.size() - 1).equals(first);
            // This line must start exactly at stop-1 and end at stop-2; a line only passing
            // through either one doesn't count.
            lineOnToSecond |= line.isVisible() && points.size() > 1 && points.get(0).equals(first)
                    && points.get(points.size() - 1).equals(stop("stop-2"));
        }
        assertTrue("the route line leads to the first stop", lineToFirst);
        assertTrue("the route goes on from the first stop to the second", lineOnToSecond);

        // The snapper's state is for debugging: a driver's map doesn't show it.
        SnapperViewBinding snapper = ((MainBinding) mapScreen(activity).getBinding()).panel;
        assertFalse("the snapper's state is hidden: " + snapper.infoText.getText(), snapper.infoText.isShown());
    }

    static LatLng stop(String stopId) {
        double[] location = DriverApiStandIn.stopLocation(stopId);
        return new LatLng(location[0], location[1]);
    }
}
