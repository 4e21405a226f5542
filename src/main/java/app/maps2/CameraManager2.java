package app.maps2;

import X4.a_2;
import X4.b_2;
import X4.c_2;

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

/**
 * Camera control behind the renderer interface. Values missing from the options keep the current
 * camera value.
 */
public class CameraManager2 extends OverlayRenderer<c_2, MapProjection> {
    private ZoomCallback cameraListener;

    public CameraManager2(c_2 model, MapProjection config) {
        super(model, config);
    }

    @Override
    public void render(GroundOverlayOptions args, CancellableCallback callback) {
        CameraPosition current = model.g();

        // A null field keeps the current camera value, so partial options change only the fields
        // they set.
        LatLng location = args.getPosition() == null
                ? current.target : config.toItem(args.getPosition());
        float width = args.getWidth() == null ? current.b : args.getWidth();
        float bearing = args.getBearing() == null ? current.c : args.getBearing();
        float height = args.getHeight() == null ? current.d : args.getHeight();

        // Width goes to e, bearing to d and height to a, while the reads use b, c and d. getState
        // uses the same pairing, so change all three places together.
        CameraPosition.Builder builder = CameraPosition.builder()
                .target(location)
                .e(width)
                .d(bearing)
                .a(height);

        a_2 update = b_2.a(builder.build());
        // Unlike apply, this passes an adapter so the caller hears confirm or cancel.
        model.f(update, new CameraCallbackAdapter(callback));
    }

    @Override
    public void animate(LatLngBounds2 mapBounds, int map, float logo, float edgePadding, CancellableCallback cancellable) {
        // logo and edgePadding are not used. The int argument is passed on as padding.
        animateBounds(mapBounds, map, cancellable);
    }

    @Override
    public void load(LatLngAltitude camera, CancellableCallback callback) {
        a_2 update = b_2.c(
                config.toItem(camera), camera.getAltitude());
        model.f(update, new CameraCallbackAdapter(callback));
    }

    @Override
    public GroundOverlayOptions getState() {
        CameraPosition position = model.g();
        return new GroundOverlayOptions()
                .setHeight(position.d)
                .setPosition(new LatLng2(
                        position.target.latitude,
                        position.target.longitude)
                )
                .setBearing(position.c)
                .setWidth(position.b);
    }

    @Override
    public void apply(GroundOverlayOptions cameraModel) {
        CameraPosition position = model.g();

        LatLng location = cameraModel.getPosition() == null
                ? position.target : config.toItem(cameraModel.getPosition());
        float width = cameraModel.getWidth() == null ? position.b : cameraModel.getWidth();
        float bearing = cameraModel.getBearing() == null ? position.c : cameraModel.getBearing();
        float height = cameraModel.getHeight() == null ? position.d : cameraModel.getHeight();

        CameraPosition.Builder builder = CameraPosition.builder()
                .target(location)
                .e(width)
                .d(bearing)
                .a(height);

        model.j(b_2.a(builder.build()));
    }

    @Override
    public void fitBounds(LatLngBounds2 boundsModel, int padding) {
        // Invalid bounds are ignored without notice here, whereas animateBounds cancels its
        // callback.
        if (!isValidBounds(boundsModel)) {
            return;
        }
        LatLngBounds.Builder builder = buildBounds(boundsModel);
        // LatLngBounds.Builder.build() throws IllegalStateException when no point was included;
        // this is logged and the camera stays put.
        try {
            model.j(b_2.b(builder.build(), padding));
        } catch (IllegalStateException e) {
            Log.w("CameraManager", "moveCamera: " + e);
        }
    }

    @Override
    public void remove(LatLngAltitude camera) {
        model.j(b_2.c(
                config.toItem(camera),
                camera.getAltitude()
        ));
    }

    @Override
    public void clear() {
        // On completion the current zoom callback hears reason 1. Cancellation is not reported.
        moveCameraWithCallback(b_2.d());
    }

    @Override
    public void reset() {
        moveCameraWithCallback(b_2.e());
    }

    @Override
    public void attach(CameraIdleListener listener) {
        // Null clears the idle listener on the model rather than wrapping a null.
        if (listener == null) {
            model.o(null);
            return;
        }
        model.o(() -> listener.onCameraIdle());
    }

    @Override
    public void bind(CompletionCallback callback) {
        model.p(callback::onComplete);
    }

    @Override
    public void add(ZoomCallback zoom) {
        // Kept so moveCameraWithCallback can report to the latest callback. Null clears both the
        // field and the model listener.
        this.cameraListener = zoom;
        if (zoom == null) {
            model.q(null);
        } else {
            model.q(type -> applyMapType(zoom, type));
        }
    }

    @Override
    public void release() {
        model.v();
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
        // The callback is cancelled on invalid bounds and on failure, so the caller still gets a
        // final callback.
        if (!isValidBounds(boundsModel)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        LatLngBounds.Builder builder = buildBounds(boundsModel);

        try {
            model.f(
                    b_2.b(builder.build(), padding),
                    new CameraCallbackAdapter(callback));
        } catch (IllegalStateException e) {
            Log.w("CameraManager", "animateCamera: " + e);
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private LatLngBounds.Builder buildBounds(
            LatLngBounds2 boundsModel
    ) {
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

    private void moveCameraWithCallback(a_2 update) {
        model.f(update, new c_2.a_2() {
            @Override
            public void a() {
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
     * Maps a() to onConfirm. A null callback is allowed, and both events are then dropped.
     */
    private static class CameraCallbackAdapter implements c_2.a_2 {
        private final CancellableCallback callback;

        private CameraCallbackAdapter(CancellableCallback cancellable) {
            callback = cancellable;
        }

        @Override
        public void a() {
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
