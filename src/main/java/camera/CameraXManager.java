/*
 * Process-wide singleton that binds CameraX use cases to a camera tied to a lifecycle owner.
 * getInstance waits for CameraX to initialize, then stores the provider in the one shared
 * instance. bindToLifecycleWithConfig merges camera filters from the caller's selector and from
 * each use case, filters the provider's cameras, and derives a camera id from what remains. It
 * then looks up or creates a LifecycleCamera in the repository, keyed by owner and id, and binds
 * the use cases to it. Binding and shutdown must run on the main thread.
 */
package camera;

import androidx.camera.core.impl.utils.futures.Futures;

import androidx.camera.core.internal.CameraUseCaseAdapter;

import android.content.Context;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.ViewPort;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraSelector;

import androidx.core.util.Preconditions;

import androidx.camera.core.impl.utils.Threads;

public final class CameraXManager {

    /**
     * Created eagerly, but cameraProvider stays null until the getInstance future completes, so
     * callers must wait for that future before binding.
     */
    private static final CameraXManager sInstance = new CameraXManager();
    private CameraX cameraProvider;
    private final LifecycleCameraRepository repository;
    private CameraXManager() {
        this.repository = new LifecycleCameraRepository();
    }

    public static com.google.common.util.concurrent.ListenableFuture<CameraXManager> getInstance(Context context) {
        Preconditions.checkNotNull(context);

        // The direct executor runs createInstance on whichever thread completes the CameraX
        // future; each call re-sets the provider on the same instance.
        return Futures.transform(CameraX.getOrCreateInstance(context),
                CameraXManager::createInstance, androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor());
    }

    private static CameraXManager createInstance(CameraX cameraProvider) {
        sInstance.setProvider(cameraProvider);
        return sInstance;
    }

    private void setProvider(CameraX cameraProvider) {
        this.cameraProvider = cameraProvider;
    }

    public Camera bindToLifecycleWithConfig(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, ViewPort viewPort, UseCase... useCases) {

        Threads.checkMainThread();
        CameraSelector.Builder availableCameraSelectorBuilder =
                CameraSelector.Builder.fromSelector(
                        cameraSelector);
        // Filters from each use case are added on top of the caller's selector, so a camera must
        // pass every filter to stay available.
        for (UseCase useCase : useCases) {
            CameraSelector selector = useCase.getCurrentConfig()
                    .getCameraSelector(null);
            if (selector != null) {
                for (CameraFilter filter : selector.getCameraFilterSet()) {
                    availableCameraSelectorBuilder.addCameraFilter(filter);
                }
            }
        }

        CameraSelector availableCameraSelector = availableCameraSelectorBuilder.build();
        LinkedHashSet<CameraInfoInternal> availableCameraInfos =
                availableCameraSelector.filter(cameraProvider.getCameraRepository().getCameras());
        // The id comes from the whole filtered set, so the same owner with a different set of
        // matching cameras maps to a different LifecycleCamera.
        CameraUseCaseAdapter.CameraId cameraConfig = CameraUseCaseAdapter.generateCameraId(availableCameraInfos);

        // Returns null when no camera exists yet for this owner and id pair.
        LifecycleCamera cameraToBind = repository.getLifecycleCamera(lifecycleOwner, cameraConfig);
        Collection<LifecycleCamera> cameras = repository.getLifecycleCameras();
        // A use case may be re-bound to the camera it is already on, but any other LifecycleCamera
        // holding it makes the call throw before anything changes.
        for (UseCase useCase : useCases) {
            for (LifecycleCamera boundCamera : cameras) {
                if (boundCamera.containsUseCase(useCase) && boundCamera
                        != cameraToBind) {
                    throw new IllegalStateException(
                            String.format("Use case %s already bound to a "
                                            + "different lifecycle.",
                                    useCase));
                }
            }
        }
        // The first binding for an owner and id creates the camera, which immediately starts
        // following the owner's lifecycle.
        if (cameraToBind == null) {
            cameraToBind = repository.create(lifecycleOwner,
                    new CameraUseCaseAdapter(
                            availableCameraInfos,
                            cameraProvider.getCameraDeviceSurfaceManager(),
                            cameraProvider.getDefaultConfigFactory()));
        }
        // With no use cases the camera is still found or created and returned, so callers can read
        // camera info without binding anything.
        if (useCases.length == 0) {
            return cameraToBind;
        }
        repository.bindToCamera(cameraToBind, viewPort, Arrays.asList(useCases));

        return cameraToBind;
    }
    public Camera bindToLifecycle(
            LifecycleOwner lifecycleOwner,
            CameraSelector cameraSelector,
            UseCase... useCases) {
         // Delegates with a null ViewPort.
         return this.bindToLifecycleWithConfig(lifecycleOwner, cameraSelector, null, useCases);
    }

    public void shutdown() {
        // Clearing the repository drops every LifecycleCamera this manager created.
        Threads.checkMainThread();
        repository.clear();
    }
}
