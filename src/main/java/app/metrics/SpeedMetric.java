/*
 * A TripMetric that holds a String under key "speed". setValue can replace it, and toString labels
 * it in km/h.
 */
package app.metrics;

public class SpeedMetric extends TripMetric {

    String value;

    public SpeedMetric(String value, long timestamp) {
        super(timestamp);
        this.value = value;
    }

    @Override
    public String getKey() {
        return "speed";
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.format("Speed: %s km/h", value);
    }
}
