/*
 * Drives the GoogleMap camera for the shared renderer interface, using GroundOverlayOptions as a
 * camera-state record whose null fields fall back to the current camera. Calls either animate the
 * camera, reporting completion through CameraCallbackAdapter, or move it at once with no callback.
 * Bounds are turned into a LatLngBounds through config, and bounds that fail isValidBounds or
 * cannot be built cancel instead of moving. Listeners given to attach, bind and add are installed
 * directly on the map, and the add listener is also kept so the zoomIn and zoomOut animations can
 * report to it.
 */
package app.maps2;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import map.render.CameraIdleListener;
import map.render.CancellableCallback;
import map.render.CompletionCallback;
import map.render.OverlayRenderer;
import map.render.ZoomCallback;

import maps.overlays.GroundOverlayOptions;
import maps.overlays.LatLng2;
import maps.overlays.LatLngAltitude;
import maps.overlays.LatLngBounds2;

import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraManager extends OverlayRenderer<GoogleMap, MapProjection> {
    /**
     * Set by add and read when a clear or reset animation finishes, not when it starts, so a
     * listener swapped mid-animation is the one notified.
     */
    private ZoomCallback cameraListener;

    public CameraManager(GoogleMap model, MapProjection config) {
        super(model, config);
    }

    @Override
    public void render(GroundOverlayOptions args, CancellableCallback callback) {
        // Each null field of args keeps the matching value of this snapshot, so passing only a
        // position pans without changing zoom, tilt or bearing.
        CameraPosition current = model.getCameraPosition();

        LatLng location = args.getPosition() == null
                ? current.target : config.toItem(args.getPosition());
        float width = args.getWidth() == null ? current.zoom : args.getWidth();
        float bearing = args.getBearing() == null ? current.tilt : args.getBearing();
        float height = args.getHeight() == null ? current.bearing : args.getHeight();

        // Width goes to zoom, bearing to tilt and height to bearing, and the reads use the same fields. getState
        // uses the same pairing, so change all three places together.
        CameraPosition.Builder builder = CameraPosition.builder()
                .target(location)
                .zoom(width)
                .tilt(bearing)
                .bearing(height);

        CameraUpdate update = CameraUpdateFactory.newCameraPosition(builder.build());
        // Animates rather than jumps; callback gets onConfirm on finish or onCancel if the
        // animation is interrupted, for example by release.
        model.animateCamera(update, new CameraCallbackAdapter(callback));
    }

    @Override
    public void animate(LatLngBounds2 mapBounds, int map, float logo, float edgePadding, CancellableCallback cancellable) {
        // map is used as the padding, in pixels, around the bounds, and the callback is handled as
        // in animateBounds.
        animateBounds(mapBounds, map, cancellable);
    }

    @Override
    public void load(LatLngAltitude camera, CancellableCallback callback) {
        // The altitude is passed straight through as the zoom level.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(
                config.toItem(camera), camera.getAltitude());
        model.animateCamera(update, new CameraCallbackAdapter(callback));
    }

    @Override
    public GroundOverlayOptions getState() {
        CameraPosition position = model.getCameraPosition();
        // Reads back the pairing render writes, so a camera at zoom 15, tilt 30, bearing 90
        // becomes width 15, bearing 30, height 90, and passing that to apply leaves the camera
        // where it is.
        return new GroundOverlayOptions()
                .setHeight(position.bearing)
                .setPosition(new LatLng2(
                        position.target.latitude,
                        position.target.longitude)
                )
                .setBearing(position.tilt)
                .setWidth(position.zoom);
    }

    @Override
    public void apply(GroundOverlayOptions cameraModel) {
        CameraPosition position = model.getCameraPosition();

        LatLng location = cameraModel.getPosition() == null
                ? position.target : config.toItem(cameraModel.getPosition());
        float width = cameraModel.getWidth() == null ? position.zoom : cameraModel.getWidth();
        float bearing = cameraModel.getBearing() == null ? position.tilt : cameraModel.getBearing();
        float height = cameraModel.getHeight() == null ? position.bearing : cameraModel.getHeight();

        CameraPosition.Builder builder = CameraPosition.builder()
                .target(location)
                .zoom(width)
                .tilt(bearing)
                .bearing(height);

        // Same fallback rules as render, but moveCamera jumps at once and reports nothing.
        model.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    @Override
    public void fitBounds(LatLngBounds2 boundsModel, int padding) {
        // Bounds that fail the check are ignored without moving or logging.
        if (!isValidBounds(boundsModel)) {
            return;
        }
        LatLngBounds.Builder builder = buildBounds(boundsModel);
        try {
            // LatLngBounds.Builder.build throws IllegalStateException when no point was included,
            // so an empty point list would also end in this catch, and the camera then stays where
            // it was.
            model.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        } catch (IllegalStateException e) {
            Log.w("CameraManager", "moveCamera: " + e);
        }
    }

    @Override
    public void remove(LatLngAltitude camera) {
        // Unlike load, this jumps to the point with the altitude as zoom and takes no callback.
        model.moveCamera(CameraUpdateFactory.newLatLngZoom(
                config.toItem(camera),
                camera.getAltitude()
        ));
    }

    @Override
    public void clear() {
        // Animated by one zoom level; on finish the stored listener receives 1.
        moveCameraWithCallback(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void reset() {
        moveCameraWithCallback(CameraUpdateFactory.zoomOut());
    }

    @Override
    public void attach(CameraIdleListener listener) {
        // A null listener clears the map's idle listener instead of wrapping null.
        if (listener == null) {
            model.setOnCameraIdleListener(null);
            return;
        }
        model.setOnCameraIdleListener(() -> listener.onCameraIdle());
    }

    @Override
    public void bind(CompletionCallback callback) {
        // The method reference dereferences callback right away, so a null callback throws
        // NullPointerException here.
        model.setOnMapLoadedCallback(callback::onComplete);
    }

    @Override
    public void add(ZoomCallback zoom) {
        // Stored even when null, which also silences clear and reset.
        this.cameraListener = zoom;
        if (zoom == null) {
            model.setOnCameraMoveStartedListener(null);
        } else {
            // The map's move-started reason is filtered by applyMapType before reaching zoom.
            model.setOnCameraMoveStartedListener(type -> applyMapType(zoom, type));
        }
    }

    @Override
    public void release() {
        // Stops any running animation; its CameraCallbackAdapter forwards the resulting onCancel.
        model.stopAnimation();
    }

    @Override
    public void onDestroy() {
        // No-op
    }

    public void animateBounds(
            LatLngBounds2 boundsModel,
            int padding,
            CancellableCallback callback
    ) {
        // Unlike fitBounds, rejected bounds report onCancel so the caller still gets a final
        // event.
        if (!isValidBounds(boundsModel)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        LatLngBounds.Builder builder = buildBounds(boundsModel);

        try {
            model.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(builder.build(), padding),
                    new CameraCallbackAdapter(callback));
        } catch (IllegalStateException e) {
            // An IllegalStateException from build or from animateCamera also ends as onCancel.
            Log.w("CameraManager", "animateCamera: " + e);
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private LatLngBounds.Builder buildBounds(
            LatLngBounds2 boundsModel
    ) {
        // Includes each point through config, so the result is the smallest box around them all.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng2 point : boundsModel.getPoints()) {
            builder.include(config.toItem(point));
        }
        return builder;
    }

    // Forwards only the camera move reasons 1 to 3.
    private static void applyMapType(
            ZoomCallback callback,
            int type) {
        int status;
        // Each accepted reason is passed through unchanged: type 2 becomes onZoomChanged(2), while
        // type 4 returns before the call.
        switch (type) {
            case 1:
                status = 1;
                break;
            case 2:
                status = 2;
                break;
            case 3:
                status = 3;
                break;
            default:
                return;
        }
        callback.onZoomChanged(status);
    }

    private void moveCameraWithCallback(CameraUpdate update) {
        // onCancel does nothing, so an interrupted zoom never reports to cameraListener.
        model.animateCamera(update, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (cameraListener != null) {
                    cameraListener.onZoomChanged(1);
                }
            }

            @Override
            public void onCancel() {
                // No-op
            }
        });
    }

    /**
     * Maps onFinish to onConfirm. A null callback is allowed, and both events are then dropped.
     */
    private static class CameraCallbackAdapter implements GoogleMap.CancelableCallback {
        private final CancellableCallback callback;

        private CameraCallbackAdapter(CancellableCallback cancellable) {
            callback = cancellable;
        }

        @Override
        public void onFinish() {
            if (callback != null) {
                callback.onConfirm();
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
