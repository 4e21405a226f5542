/*
 * Declares four callbacks for shift, queue, break and ride updates.
 */
package via.driver.ui.activity.map;

public interface MapUiCallbacks {
    void onShiftChanged();

    void onQueueUpdated();

    void onBreakUpdated();

    void onRideUpdated();
}
