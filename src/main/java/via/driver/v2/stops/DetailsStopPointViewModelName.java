/*
 * Returns the fully qualified class name that DetailsStopPointViewModelKey hands out.
 */
package via.driver.v2.stops;

public final class DetailsStopPointViewModelName {
    public static String getClassName() {
        return "via.driver.v2.stops.DetailsStopPointViewModel";
    }
}
