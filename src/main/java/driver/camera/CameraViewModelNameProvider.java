/*
 * Provider whose get() yields the camera view-model class name after Dagger's
 * checkNotNullFromProvides, which throws if the name is null.
 */
package driver.camera;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class CameraViewModelNameProvider implements Provider {
    public static String getClassName() {
        return Preconditions.checkNotNullFromProvides(CameraViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getClassName();
    }
}
