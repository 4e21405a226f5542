/*
 * Returns the fully qualified class name that UpcomingStopsViewModelKey hands out.
 */
package via.driver.v2.stops;

public final class UpcomingStopsViewModelName {
    public static String getClassName() {
        return "via.driver.v2.stops.UpcomingStopsViewModel";
    }
}
