/*
 * Returns the fully qualified class name that StudentsScanningViewModelKey hands out.
 */
package via.driver.v2.stops;

public final class StudentsScanningViewModelName {
    public static String getClassName() {
        return "via.driver.v2.stops.StudentsScanningViewModel";
    }
}
