/*
 * Single-method contract that takes a PreMapFragment to be injected.
 */
package via.driver.v2.map;

public interface PreMapFragmentInjector {
    void inject(PreMapFragment fragment);
}
