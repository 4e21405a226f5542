package app.navigation.route;

/**
 * How close the driver is to the stop being driven to, as NavigationStateTracker works it out from
 * each location: whether the I'm-here action is offered (enabled) and by what (peek or automatic
 * arrival), the distance to the stop along the route and the accuracy of the location fix.
 */
public class ArrivalState {

    public enum ArrivalTrigger {
        NONE,
        PEEK,
        AUTO_IM_HERE
    }

    private final Long stopPointId;
    private final boolean enabled;
    private final ArrivalTrigger trigger;
    private final Float distance;
    private final float accuracy;

    /**
     * No stop to arrive at: only the accuracy of the location is known.
     */
    public ArrivalState(float accuracy) {
        this(null, false, ArrivalTrigger.NONE, null, accuracy);
    }

    /**
     * @param distance meters to the stop along the route, or null when it was not measured
     */
    public ArrivalState(Long stopPointId, boolean enabled, ArrivalTrigger trigger, Float distance, float accuracy) {
        this.stopPointId = stopPointId;
        this.enabled = enabled;
        this.trigger = trigger;
        this.distance = distance;
        this.accuracy = accuracy;
    }

    public Long getStopPointId() {
        return stopPointId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ArrivalTrigger getTrigger() {
        return trigger;
    }

    public Float getDistance() {
        return distance;
    }

    public float getAccuracy() {
        return accuracy;
    }

    @Override
    public String toString() {
        return "ArrivalState(stop=" + stopPointId + ", enabled=" + enabled + ", trigger=" + trigger
                + ", distance=" + distance + ", accuracy=" + accuracy + ")";
    }
}
