/*
 * Returns a fixed, fully qualified view model class name as a constant string.
 */
package app.obvevel;

public final class AvmsServiceViewModelName {

    public static String getViewModelName() {
        return "via.driver.v2.itxpt.avms.AvmsServiceViewModel";
    }
}
