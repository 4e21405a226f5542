package camera;

import A.f_2;

import B.d_2;

import android.content.Context;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

import x.D_2;
import x.j1_2;
import x.k1_2;
import x.k_2;
import x.o_2;
import x.q_2;

import app.pool.i_2;

import y.j_2;

public final class CameraXManager {

    /**
     * One shared instance; each getInstance completion sets its provider again.
     */
    private static final CameraXManager sInstance = new CameraXManager();
    private D_2 cameraProvider;
    private final LifecycleCameraRepository repository;
    private CameraXManager() {
        this.repository = new LifecycleCameraRepository();
    }

    /**
     * Completes with the shared instance after its provider is set.
     */
    public static P5.a_2<CameraXManager> getInstance(Context context) {
        i_2.g(context);

        return f_2.o(D_2.r(context),
                CameraXManager::createInstance, z.a_2.a());
    }

    private static CameraXManager createInstance(D_2 cameraProvider) {
        sInstance.setProvider(cameraProvider);
        return sInstance;
    }

    private void setProvider(D_2 cameraProvider) {
        this.cameraProvider = cameraProvider;
    }

    public k_2 bindToLifecycleWithConfig(LifecycleOwner lifecycleOwner, q_2 cameraSelector, k1_2 viewPort, j1_2... useCases) {

        j_2.a();
        // The caller's selector is narrowed by each use case's own selector filters.
        q_2.a_2 availableCameraSelectorBuilder =
                q_2.a_2.c(
                        cameraSelector);
        for (j1_2 useCase : useCases) {
            q_2 selector = useCase.f()
                    .z(null);
            if (selector != null) {
                for (o_2 filter : selector.c()) {
                    availableCameraSelectorBuilder.a(filter);
                }
            }
        }

        q_2 availableCameraSelector = availableCameraSelectorBuilder.b();
        LinkedHashSet<CameraInfoInternal> availableCameraInfos =
                availableCameraSelector.a(cameraProvider.n().d());
        d_2.b_2 cameraConfig = d_2.l(availableCameraInfos);

        LifecycleCamera cameraToBind = repository.getLifecycleCamera(lifecycleOwner, cameraConfig);
        Collection<LifecycleCamera> cameras = repository.getLifecycleCameras();
        // Checked before any camera is created, so a use case bound to another camera throws
        // without adding one to the repository.
        for (j1_2 useCase : useCases) {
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
        // One camera per owner and derived camera id; an existing one is reused.
        if (cameraToBind == null) {
            cameraToBind = repository.create(lifecycleOwner,
                    new d_2(
                            availableCameraInfos,
                            cameraProvider.m(),
                            cameraProvider.p()));
        }
        // With no use cases, the camera is still fetched or created and returned unbound.
        if (useCases.length == 0) {
            return cameraToBind;
        }
        repository.bindToCamera(cameraToBind, viewPort, Arrays.asList(useCases));

        return cameraToBind;
    }
    public k_2 bindToLifecycle(
            LifecycleOwner lifecycleOwner,
            q_2 cameraSelector,
            j1_2... useCases) {
         // Same as bindToLifecycleWithConfig with no view port.
         return this.bindToLifecycleWithConfig(lifecycleOwner, cameraSelector, null, useCases);
    }

    public void shutdown() {
        j_2.a();
        repository.clear();
    }
}
