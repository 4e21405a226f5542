/*
 * Wraps a CameraUseCaseAdapter and keeps its attached state in step with a lifecycle owner. The
 * constructor sets the initial attach state and registers the camera as an observer, after which
 * lifecycle callbacks attach and detach the use cases. suspend and resume let a caller detach the
 * camera regardless of the lifecycle; while suspended, lifecycle events leave the adapter alone.
 * One lock guards every adapter mutation and the state flags.
 */
package camera;

import androidx.camera.core.internal.CameraUseCaseAdapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import androidx.camera.core.UseCase;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;

/**
 * A camera which internally handles the {@link Lifecycle} events of its {@link LifecycleOwner}.
 *
 * <p>The use cases are attached at {@link Lifecycle.Event#ON_START} and detached at
 * {@link Lifecycle.Event#ON_STOP}.
 * @see LifecycleCameraRepository
 */
final class LifecycleCamera implements LifecycleObserver, Camera{
    private final CameraUseCaseAdapter cameraUseCaseAdapter;
    private final Object lock = new Object();
    /**
     * Set true after an attach and false after a detach.
     */
    private volatile boolean started = false;
    /**
     * While true, onStart and onStop skip the adapter.
     */
    private boolean suspended = false;
    private boolean disposed = false;
    private final LifecycleOwner lifecycleOwner;

    LifecycleCamera(LifecycleOwner lifecycleOwner,
                            CameraUseCaseAdapter cameraUseCaseAdapter) {
        this.lifecycleOwner = lifecycleOwner;
        this.cameraUseCaseAdapter = cameraUseCaseAdapter;

        // Matches the adapter to the owner's current state at construction: attached if the owner
        // is already at least STARTED, detached otherwise.
        if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            cameraUseCaseAdapter.attachUseCases();
        } else {
            cameraUseCaseAdapter.detachUseCases();
        }

        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * A CameraException from the adapter propagates to the caller unchanged.
     */
    void addUseCases(Collection<UseCase> useCases) throws CameraUseCaseAdapter.CameraException {
        synchronized (lock) {
            cameraUseCaseAdapter.addUseCases(useCases);
        }
    }

    public CameraUseCaseAdapter getCameraUseCaseAdapter() {
        return cameraUseCaseAdapter;
    }

    @Override
    public CameraControl getCameraControl() {
        return cameraUseCaseAdapter.getCameraControl();
    }

    @Override
    public CameraInfo getCameraInfo() {
        return cameraUseCaseAdapter.getCameraInfo();
    }

    @Override
    public CameraConfig getExtendedConfig() {
        return cameraUseCaseAdapter.getExtendedConfig();
    }

    public LifecycleOwner getLifecycleOwner() {
        synchronized (lock) {
            return lifecycleOwner;
        }
    }

    public List<UseCase> getUseCases() {
        synchronized (lock) {
            // Callers get a read-only view and cannot change the adapter's list through it.
            return Collections.unmodifiableList(cameraUseCaseAdapter.getUseCases());
        }
    }

    public boolean containsUseCase(UseCase useCase) {
        synchronized (lock) {
            // CameraXManager calls this on every bound camera to reject a use case that is already
            // bound elsewhere.
            return cameraUseCaseAdapter.getUseCases().contains(useCase);
        }
    }


    public void suspend() {
        synchronized (lock) {
            if (suspended) {
                return;
            }

            // onStop runs before the flag is set, because onStop does nothing once suspended is
            // true.
            onStop(lifecycleOwner);
            suspended = true;
        }
    }

    void unbindAll() {
        // Removes the use cases but leaves the lifecycle observer registered, so the same camera
        // can be bound again later.
        synchronized (lock) {
            // Remove all use cases from the adapter.
            cameraUseCaseAdapter
                    .removeUseCases(cameraUseCaseAdapter.getUseCases());
        }
    }

    public void resume() {
        synchronized (lock) {
            if (!suspended) {
                return;
            }

            // Cleared before onStart for the same reason: onStart ignores the event while
            // suspended.
            suspended = false;

            // If the owner is not started now, the attach is left to the next ON_START event.
            if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(
                        Lifecycle.State.STARTED)) {
                onStart(lifecycleOwner);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        synchronized (lock) {
            // Remove all use cases from the adapter.
            cameraUseCaseAdapter
                    .removeUseCases(cameraUseCaseAdapter.getUseCases());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        synchronized (lock) {
            // Both guards must be false for a lifecycle event to reach the adapter.
            if (!suspended && !disposed) {
                cameraUseCaseAdapter.attachUseCases();
                started = true;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        synchronized (lock) {
            if (!suspended && !disposed) {
                cameraUseCaseAdapter.detachUseCases();
                started = false;
            }
        }
    }

}
