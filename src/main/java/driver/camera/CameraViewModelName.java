/*
 * Returns a fixed, fully qualified class name as a constant string.
 */
package driver.camera;

public final class CameraViewModelName {
    public static String getClassName() {
        return "via.driver.v2.camera.CameraViewModel";
    }
}
