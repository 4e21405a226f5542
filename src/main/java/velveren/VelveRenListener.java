/*
 * Callback for task timeouts (pickup, dropoff, ride start, ride end, cancel), each with a UTC
 * millisecond timestamp, and for VelveRen updates.
 */
package velveren;

import via.driver.model.task.VelveRen;

public interface VelveRenListener {

    void onPickupTimeout(long timestampUTCMilli);

    void onDropoffTimeout(long timestampUTCMilli);

    void onRideStartTimeout(long timestampUTCMilli);

    void onRideEndTimeout(long timestampUTCMilli);

    void onCancelTimeout(long timestampUTCMilli);

    void onTaskUpdated(VelveRen velveRen);
}
