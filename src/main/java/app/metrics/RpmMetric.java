/*
 * A TripMetric that holds a String under key "rpm". setValue can replace the value after
 * construction, while the timestamp stays fixed.
 */
package app.metrics;

public class RpmMetric extends TripMetric {

    String value;

    public RpmMetric(String value, long timestamp) {
        super(timestamp);
        this.value = value;
    }

    @Override
    public String getKey() {
        return "rpm";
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
        return "RPM: " + value;
    }
}
