/*
 * Value key pairing a lifecycle owner with a camera id. Both parts are required and together
 * define equality and the hash.
 */
package camera;

import androidx.camera.core.internal.CameraUseCaseAdapter;

import androidx.lifecycle.LifecycleOwner;

/**
 * An immutable object which represents the set of construction parameters of a
 * {@link LifecycleCamera}.
 *
 * <p>This is used to retrieve the {@link LifecycleCamera} instance from
 * {@link LifecycleCameraRepository}.
 */
final class LifecycleCameraKey extends LifecycleCameraRepository.CameraKey {
    private final LifecycleOwner lifecycleOwner;
    private final CameraUseCaseAdapter.CameraId cameraId;

    LifecycleCameraKey(LifecycleOwner lifecycleOwner,
                               CameraUseCaseAdapter.CameraId cameraId) {
        // The null checks let equals, hashCode and toString dereference both fields without
        // checks.
        if (lifecycleOwner == null) {
            throw new NullPointerException("Null lifecycleOwner");
        }
        this.lifecycleOwner = lifecycleOwner;
        if (cameraId == null) {
            throw new NullPointerException("Null cameraId");
        }
        this.cameraId = cameraId;
    }

    @Override
    public CameraUseCaseAdapter.CameraId getCameraId() {
        return cameraId ;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any CameraKey compares equal when its getters return equal parts, not only another
        // LifecycleCameraKey.
        if (o instanceof LifecycleCameraRepository.CameraKey) {
            LifecycleCameraRepository.CameraKey that = (LifecycleCameraRepository.CameraKey) o;
            return (this.lifecycleOwner.equals(that.getLifecycleOwner()))
                    && (this.cameraId.equals(that.getCameraId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Start at 1, then multiply by 1000003 and XOR in each field in turn: ((1 × 1000003) ^
        // ownerHash) × 1000003 ^ idHash. The int arithmetic wraps on overflow, and the field order
        // affects the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= lifecycleOwner.hashCode();
        h$ *= 1000003;
        h$ ^= cameraId.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "Key{"
                + "lifecycleOwner=" + lifecycleOwner + ", "
                + "cameraId=" + cameraId
                + "}";
    }
}
