package map.render;

/**
 * Registered with OverlayRenderer.attach; told when the camera stops moving.
 */
public interface CameraIdleListener {
    void onCameraIdle();
}
