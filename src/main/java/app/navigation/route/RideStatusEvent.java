/*
 * Event from the wait and rest countdowns: RUNNING with elapsed milliseconds per tick, or
 * COMPLETED/CANCELED at the end with the value left at 0.
 */
package app.navigation.route;

public class RideStatusEvent {
    private RideStatus status;
    private int value;

    public RideStatusEvent(RideStatus status) {
        this.status = status;
    }

    public RideStatus getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }

    public RideStatusEvent(int value) {
        this.value = value;
        this.status = RideStatus.RUNNING;
    }

    public enum RideStatus {
        COMPLETED, CANCELED, RUNNING
    }
}
