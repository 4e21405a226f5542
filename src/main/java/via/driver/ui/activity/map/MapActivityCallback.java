/*
 * Contract for a component that is handed the map activity to attach to.
 */
package via.driver.ui.activity.map;

public interface MapActivityCallback {
    void attachTo(MapActivity activity);
}
