/*
 * Returns the fully qualified class name that CurrentStopPointViewModelKey hands out.
 */
package via.driver.v2.stops;

public final class CurrentStopPointViewModelName {
    public static String getClassName() {
        return "via.driver.v2.stops.CurrentStopPointViewModel";
    }
}
