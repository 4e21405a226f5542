/*
 * Stand-in for the map renderer that Google Play services hosts (the maps module behind the Maps SDK's
 * SupportMapFragment and GoogleMap; a host, not had here), as Robolectric shadows of the SDK's classes that
 * the app's map code (app.maps2) calls (those that change nothing kept here do nothing); the test host picks them in src/test/resources/robolectric.properties.
 * getMapAsync calls back with a map once the fragment asks for it; the map keeps what is drawn on it (markers,
 * polylines, polygons and tile overlays with their tile providers, until removed), moves its camera as it is told
 * (framing bounds at the zoom that fits them),
 * reports the camera idle and the map loaded after each move, and projects on a plain flat grid. No map tiles are
 * drawn: an overlay's tiles are those its provider draws when asked. Test sources only.
 */
package host;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public final class GoogleMapsHost {

    /** The screen that the flat projection maps the camera's view to, in pixels. */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;

    private static Map shown;

    private GoogleMapsHost() {
    }

    /** The map that the last map fragment was given, or null while none was asked for. */
    public static Map shown() {
        return shown;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The map fragment: hands its one map to each caller of getMapAsync, on the main thread, as the SDK does. */
    @Implements(SupportMapFragment.class)
    public static class MapFragment {
        private GoogleMap map;

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            if (map == null) {
                map = Shadow.newInstanceOf(GoogleMap.class);
            }
            shown = Shadow.extract(map);
            GoogleMap ready = map;
            post(() -> callback.onMapReady(ready));
        }
    }

    /** The map: what is drawn on it and its camera. */
    @Implements(GoogleMap.class)
    public static class Map {
        private final List<Marker> markers = new ArrayList<>();
        private final List<Polyline> polylines = new ArrayList<>();
        private final List<Polygon> polygons = new ArrayList<>();
        private final List<TileOverlay> tileOverlays = new ArrayList<>();
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
        private GoogleMap.OnCameraIdleListener idleListener;
        private GoogleMap.OnMapLoadedCallback loadedCallback;

        /** The markers on the map, in the order they were added. */
        public List<Marker> markers() {
            return new ArrayList<>(markers);
        }

        /** The polylines on the map, in the order they were added. */
        public List<Polyline> polylines() {
            return new ArrayList<>(polylines);
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            Marker marker = Shadow.newInstanceOf(Marker.class);
            MarkerShape shape = Shadow.extract(marker);
            shape.map = this;
            shape.position = options.getPosition();
            shape.visible = options.isVisible();
            markers.add(marker);
            return marker;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            Polyline polyline = Shadow.newInstanceOf(Polyline.class);
            PolylineShape shape = Shadow.extract(polyline);
            shape.map = this;
            shape.points = new ArrayList<>(options.getPoints());
            shape.visible = options.isVisible();
            polylines.add(polyline);
            return polyline;
        }

        /** The polygons on the map (zones, queue areas, the route's area), in the order they were added. */
        public List<Polygon> polygons() {
            return new ArrayList<>(polygons);
        }

        /** The tile overlays on the map (heat maps), in the order they were added. */
        public List<TileOverlay> tileOverlays() {
            return new ArrayList<>(tileOverlays);
        }

        @Implementation
        protected Polygon addPolygon(PolygonOptions options) {
            Polygon polygon = Shadow.newInstanceOf(Polygon.class);
            PolygonShape shape = Shadow.extract(polygon);
            shape.map = this;
            shape.points = new ArrayList<>(options.getPoints());
            shape.visible = options.isVisible();
            shape.fillColor = options.getFillColor();
            polygons.add(polygon);
            return polygon;
        }

        @Implementation
        protected TileOverlay addTileOverlay(TileOverlayOptions options) {
            TileOverlay overlay = Shadow.newInstanceOf(TileOverlay.class);
            Tiles shape = Shadow.extract(overlay);
            shape.map = this;
            shape.provider = options.getTileProvider();
            shape.visible = options.isVisible();
            tileOverlays.add(overlay);
            return overlay;
        }

        @Implementation
        protected void clear() {
            markers.clear();
            polylines.clear();
            polygons.clear();
            tileOverlays.clear();
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            camera = ((Camera) Shadow.extract(update)).move.apply(camera);
            post(this::idle);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            moveCamera(update);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
            moveCamera(update);
            if (callback != null) {
                post(callback::onFinish);
            }
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
            animateCamera(update, callback);
        }

        @Implementation
        protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
            idleListener = listener;
        }

        @Implementation protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) { }


        @Implementation
        protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
            loadedCallback = callback;
            post(this::idle);
        }

        @Implementation
        protected Projection getProjection() {
            Projection projection = Shadow.newInstanceOf(Projection.class);
            ((Grid) Shadow.extract(projection)).camera = camera;
            return projection;
        }

        @Implementation
        protected UiSettings getUiSettings() {
            return Shadow.newInstanceOf(UiSettings.class);
        }

        @Implementation
        protected boolean setMapStyle(com.google.android.gms.maps.model.MapStyleOptions style) {
            return true;
        }

        // Shapes that no job here reads are not kept (the app's code takes a null shape as none), nor are
        // the settings and the listeners of touches which nothing here makes.
        @Implementation protected com.google.android.gms.maps.model.Circle addCircle(com.google.android.gms.maps.model.CircleOptions options) { return null; }
        @Implementation protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) { }
        @Implementation protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) { }
        @Implementation protected void setOnPolygonClickListener(GoogleMap.OnPolygonClickListener listener) { }
        @Implementation protected void stopAnimation() { }
        @Implementation protected void setBuildingsEnabled(boolean enabled) { }
        @Implementation protected boolean setIndoorEnabled(boolean enabled) { return enabled; }
        @Implementation protected void setMaxZoomPreference(float zoom) { }
        @Implementation protected void setPadding(int left, int top, int right, int bottom) { }
        @Implementation protected void setMyLocationEnabled(boolean enabled) { }

        private void idle() {
            if (loadedCallback != null) {
                GoogleMap.OnMapLoadedCallback loaded = loadedCallback;
                loadedCallback = null;
                loaded.onMapLoaded();
            }
            if (idleListener != null) {
                idleListener.onCameraIdle();
            }
        }
    }

    /** A marker on the map: where it stands and whether it shows, until it is removed. */
    @Implements(Marker.class)
    public static class MarkerShape {
        @RealObject
        private Marker realMarker;
        private Map map;
        private LatLng position;
        private boolean visible;

        @Implementation
        protected void remove() {
            map.markers.removeIf(marker -> Shadow.extract(marker) == this);
        }

        @Implementation
        protected LatLng getPosition() {
            return position;
        }

        @Implementation
        protected void setPosition(LatLng position) {
            this.position = position;
        }

        @Implementation
        protected boolean isVisible() {
            return visible;
        }

        @Implementation
        protected void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Implementation public boolean equals(Object other) { return other == realMarker; }
        @Implementation public int hashCode() { return System.identityHashCode(realMarker); }
        @Implementation protected void setZIndex(float zIndex) { }
        @Implementation protected void setRotation(float rotation) { }
        @Implementation protected void setAlpha(float alpha) { }
        @Implementation protected void setAnchor(float u, float v) { }
        @Implementation protected void setIcon(BitmapDescriptor icon) { }
    }

    /** A polyline on the map: its points and whether it shows, until it is removed. */
    @Implements(Polyline.class)
    public static class PolylineShape {
        private Map map;
        private List<LatLng> points;
        private boolean visible;

        @Implementation
        protected void remove() {
            map.polylines.removeIf(polyline -> Shadow.extract(polyline) == this);
        }

        @Implementation
        protected List<LatLng> getPoints() {
            return points;
        }

        @Implementation
        protected void setPoints(List<LatLng> points) {
            this.points = new ArrayList<>(points);
        }

        @Implementation
        protected boolean isVisible() {
            return visible;
        }

        @Implementation
        protected void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Implementation protected void setGeodesic(boolean geodesic) { }
        @Implementation protected void setZIndex(float zIndex) { }
        @Implementation protected void setWidth(float width) { }
        @Implementation protected void setColor(int color) { }
        @Implementation protected void setStartCap(com.google.android.gms.maps.model.Cap cap) { }
        @Implementation protected void setEndCap(com.google.android.gms.maps.model.Cap cap) { }
        @Implementation protected void setJointType(int jointType) { }
    }

    /** A polygon on the map: its outline, fill and whether it shows, until it is removed. */
    @Implements(Polygon.class)
    public static class PolygonShape {
        private Map map;
        private List<LatLng> points;
        private boolean visible;
        private int fillColor;

        @Implementation
        protected void remove() {
            map.polygons.removeIf(polygon -> Shadow.extract(polygon) == this);
        }

        @Implementation
        protected List<LatLng> getPoints() {
            return points;
        }

        @Implementation
        protected void setPoints(List<LatLng> points) {
            this.points = new ArrayList<>(points);
        }

        @Implementation
        protected boolean isVisible() {
            return visible;
        }

        @Implementation
        protected void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Implementation
        protected int getFillColor() {
            return fillColor;
        }

        @Implementation
        protected void setFillColor(int color) {
            fillColor = color;
        }

        @Implementation protected void setStrokeColor(int color) { }
        @Implementation protected void setStrokeWidth(float width) { }
        @Implementation protected void setZIndex(float zIndex) { }
        @Implementation protected void setHoles(List<? extends List<LatLng>> holes) { }
    }

    /** A tile overlay on the map: the provider that draws its tiles, and whether it shows, until it is removed. */
    @Implements(TileOverlay.class)
    public static class Tiles {
        private Map map;
        private TileProvider provider;
        private boolean visible;

        /** The tile that the overlay draws at the given tile coordinates and zoom, as the map asks for it. */
        public Tile tile(int x, int y, int zoom) {
            return provider.getTile(x, y, zoom);
        }

        @Implementation
        protected void remove() {
            map.tileOverlays.removeIf(overlay -> Shadow.extract(overlay) == this);
        }

        @Implementation
        protected boolean isVisible() {
            return visible;
        }

        @Implementation
        protected void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Implementation protected void clearTileCache() { }
    }

    /** The map's settings (gestures, compass, toolbar): nothing here draws them. */
    @Implements(UiSettings.class)
    public static class Settings {
        @Implementation protected void setAllGesturesEnabled(boolean enabled) { }
        @Implementation protected void setCompassEnabled(boolean enabled) { }
        @Implementation protected void setIndoorLevelPickerEnabled(boolean enabled) { }
        @Implementation protected void setMapToolbarEnabled(boolean enabled) { }
        @Implementation protected void setMyLocationButtonEnabled(boolean enabled) { }
        @Implementation protected void setZoomControlsEnabled(boolean enabled) { }
    }

    /** A camera update: how it moves the camera. */
    @Implements(CameraUpdate.class)
    public static class Camera {
        private UnaryOperator<CameraPosition> move;

        static CameraUpdate of(UnaryOperator<CameraPosition> move) {
            CameraUpdate update = Shadow.newInstanceOf(CameraUpdate.class);
            ((Camera) Shadow.extract(update)).move = move;
            return update;
        }
    }

    /** The camera updates that the map's code asks for. */
    @Implements(CameraUpdateFactory.class)
    public static class CameraUpdates {
        @Implementation
        protected static CameraUpdate newCameraPosition(CameraPosition position) {
            return Camera.of(camera -> position);
        }

        @Implementation
        protected static CameraUpdate newLatLng(LatLng target) {
            return Camera.of(camera -> new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
        }

        @Implementation
        protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
            return Camera.of(camera -> new CameraPosition(target, zoom, camera.tilt, camera.bearing));
        }

        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
            return newLatLngBounds(bounds, WIDTH, HEIGHT, padding);
        }

        /** Centres the bounds at the greatest zoom (up to 21) at which they fit inside the padding on the flat grid. */
        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
            double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
            double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9);
            double fit = Math.min((width - 2.0 * padding) / lngSpan, (height - 2.0 * padding) / latSpan) * 360 / 256;
            float zoom = (float) Math.min(21, Math.log(Math.max(fit, 1)) / Math.log(2));
            return newLatLngZoom(bounds.getCenter(), zoom);
        }

        @Implementation
        protected static CameraUpdate zoomTo(float zoom) {
            return Camera.of(camera -> new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
        }

        @Implementation
        protected static CameraUpdate zoomBy(float amount) {
            return Camera.of(camera -> new CameraPosition(camera.target, camera.zoom + amount, camera.tilt, camera.bearing));
        }

        @Implementation
        protected static CameraUpdate zoomIn() {
            return zoomBy(1f);
        }

        @Implementation
        protected static CameraUpdate zoomOut() {
            return zoomBy(-1f);
        }
    }

    /** Marker icons: the bitmap or hue they are drawn with. */
    @Implements(BitmapDescriptorFactory.class)
    public static class Icons {
        @Implementation
        protected static BitmapDescriptor fromBitmap(android.graphics.Bitmap bitmap) {
            return new BitmapDescriptor(ObjectWrapper.wrap(bitmap));
        }

        @Implementation
        protected static BitmapDescriptor defaultMarker(float hue) {
            return new BitmapDescriptor(ObjectWrapper.wrap(hue));
        }
    }

    /** The projection of the camera's view onto the screen: a flat grid of 256 << zoom pixels around the globe. */
    @Implements(Projection.class)
    public static class Grid {
        private CameraPosition camera;

        private double pixelsPerDegree() {
            return 256 * Math.pow(2, camera.zoom) / 360;
        }

        @Implementation
        protected Point toScreenLocation(LatLng location) {
            return new Point((int) Math.round(WIDTH / 2.0 + (location.longitude - camera.target.longitude) * pixelsPerDegree()),
                    (int) Math.round(HEIGHT / 2.0 - (location.latitude - camera.target.latitude) * pixelsPerDegree()));
        }

        @Implementation
        protected LatLng fromScreenLocation(Point point) {
            return new LatLng(camera.target.latitude - (point.y - HEIGHT / 2.0) / pixelsPerDegree(),
                    camera.target.longitude + (point.x - WIDTH / 2.0) / pixelsPerDegree());
        }

        @Implementation
        protected VisibleRegion getVisibleRegion() {
            LatLng farLeft = fromScreenLocation(new Point(0, 0));
            LatLng farRight = fromScreenLocation(new Point(WIDTH, 0));
            LatLng nearLeft = fromScreenLocation(new Point(0, HEIGHT));
            LatLng nearRight = fromScreenLocation(new Point(WIDTH, HEIGHT));
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }
}
