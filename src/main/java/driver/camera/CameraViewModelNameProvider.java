package driver.camera;

import javax.inject.Provider;

import inject.ClassNameEncoder;

public final class CameraViewModelNameProvider implements Provider {
    /**
     * Every call returns the same checked class-name string from CameraViewModelName.
     */
    public static String getClassName() {
        return ClassNameEncoder.checkNotNull(CameraViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getClassName();
    }
}
