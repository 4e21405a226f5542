/*
 * Contract for a component that receives a PreMapV1Fragment to attach to.
 */
package via.driver.ui.activity.map;

public interface PreMapFragmentCallback {
    void attachFragment(PreMapV1Fragment fragment);
}
