/*
 * Declares the one method a component implements to inject a StopPointDetailsBottomSheetFragment.
 */
package via.driver.v2.stops;

public interface StopPointDetailsInjector {
    void inject(StopPointDetailsBottomSheetFragment fragment);
}
