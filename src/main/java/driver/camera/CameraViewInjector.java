/*
 * Contract for supplying dependencies into a given CameraFragment instance.
 */
package driver.camera;

import via.driver.v2.camera.CameraFragment;

public interface CameraViewInjector {
    void inject(CameraFragment cameraFragment);
}
