/*
 * A TripMetric that carries an Integer under key "remaining_km", with its timestamp kept by the
 * base class. A null value prints as "null" in toString.
 */
package app.metrics;

public class RemainingDistanceMetric extends TripMetric {

    private Integer value;

    public RemainingDistanceMetric(Integer value, long timestamp) {
        super(timestamp);
        this.value = value;
    }

    @Override
    public String getKey() {
        return "remaining_km";
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("Remaining KM: %s", value);
    }
}
