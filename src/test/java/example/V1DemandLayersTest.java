package example;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.GoogleMapsHost;
import server.DriverApiStandIn;
import via.driver.ui.activity.map.MapActivity;

import static example.V1SignInTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A flex driver on the first-generation map sees where riders ask for rides: the demand heat map over their pickup
 * points, and the van queue's area with its marker at the queue's terminal; left alone, the 2D map frames the city's
 * surge zones and draws the zone where riders ask (its multiplier up), not the calm ones. When the city moves the
 * queue's area, the new area takes the old one's place.
 */
@RunWith(RobolectricTestRunner.class)
public class V1DemandLayersTest {

    private final DriverApiStandIn server = new DriverApiStandIn(Start.USER, Start.PASSWORD);

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theDemandAndVanQueueShowOnTheMap() throws Exception {
        server.v1City = true;
        server.v1Demand = true;
        server.vansInQueue = 4;
        double[][] zone = DriverApiStandIn.zoneCorners(3);
        double lat = (zone[0][0] + zone[2][0]) / 2;
        double lng = (zone[0][1] + zone[2][1]) / 2;
        server.rideRequested(lat, lng);
        server.rideRequested(lat + 0.0005, lng);
        server.startBookedShift();
        MapActivity activity = (MapActivity) SignInTest.signIn(server, Start.USER, Start.PASSWORD);
        GoogleMapsHost.Map map = GoogleMapsHost.shown();
        runUntil(activity, () -> !visibleTiles(map).isEmpty() && shown(map, DriverApiStandIn.queueCorners())
                && markerAt(map, DriverApiStandIn.queueTerminal()));
        List<TileOverlay> heatMaps = visibleTiles(map);
        assertEquals("one heat map is drawn", 1, heatMaps.size());
        GoogleMapsHost.Tiles heat = Shadow.extract(heatMaps.get(0));
        int[] tile = tile(lat, lng, 14);
        assertNotSame("the heat map draws the tile where riders ask", TileProvider.NO_TILE, heat.tile(tile[0], tile[1], 14));
        assertSame("and nothing far from them", TileProvider.NO_TILE, heat.tile(tile[0] + 20, tile[1] + 20, 14));

        assertTrue("the van queue's area is drawn", shown(map, DriverApiStandIn.queueCorners()));
        assertTrue("the van queue's marker shows at its terminal", markerAt(map, DriverApiStandIn.queueTerminal()));

        runUntil(activity, () -> shown(map, zone));
        assertTrue("the surge zone where riders ask is drawn", shown(map, zone));
        assertFalse("a zone without surge is not", shown(map, DriverApiStandIn.zoneCorners(1)));

        // The city moves the queue's area north; the app asks for the areas again every six hours.
        double[][] moved = new double[4][];
        for (int i = 0; i < 4; i++) {
            moved[i] = new double[]{DriverApiStandIn.queueCorners()[i][0] + 0.002, DriverApiStandIn.queueCorners()[i][1]};
        }
        server.queueArea = moved;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
        runUntil(activity, () -> shown(map, moved));
        assertTrue("the queue's new area is drawn", shown(map, moved));
        assertFalse("and its old area is gone", shown(map, DriverApiStandIn.queueCorners()));
    }

    private static List<TileOverlay> visibleTiles(GoogleMapsHost.Map map) {
        List<TileOverlay> visible = new ArrayList<>();
        for (TileOverlay overlay : map.tileOverlays()) {
            if (overlay.isVisible()) {
                visible.add(overlay);
            }
        }
        return visible;
    }

    /** A visible polygon on the map has the given corners. */
    private static boolean shown(GoogleMapsHost.Map map, double[][] corners) {
        for (Polygon polygon : map.polygons()) {
            List<LatLng> points = polygon.getPoints();
            boolean same = polygon.isVisible() && points.size() >= corners.length;
            for (int i = 0; same && i < corners.length; i++) {
                same = Math.abs(points.get(i).latitude - corners[i][0]) < 1e-9 && Math.abs(points.get(i).longitude - corners[i][1]) < 1e-9;
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    private static boolean markerAt(GoogleMapsHost.Map map, double[] location) {
        for (Marker marker : map.markers()) {
            if (marker.isVisible() && marker.getPosition().equals(new LatLng(location[0], location[1]))) {
                return true;
            }
        }
        return false;
    }

    /** The map's tile (x, y) at the given zoom that holds the point (Web Mercator, as the map asks for tiles). */
    private static int[] tile(double lat, double lng, int zoom) {
        double n = Math.pow(2, zoom);
        double latRad = Math.toRadians(lat);
        return new int[]{(int) Math.floor((lng + 180) / 360 * n),
                (int) Math.floor((1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * n)};
    }
}
