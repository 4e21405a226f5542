/*
 * Declares the one method a component implements to inject an UpcomingStopsFragment.
 */
package via.driver.v2.stops;

public interface UpcomingStopsInjector {
    void injectUpcomingStops(UpcomingStopsFragment fragment);
}
