/*
 * Base for trip metrics: fixes a timestamp at construction and requires each subclass to supply a
 * key and a value, which callers read generically through getKey and getValue.
 */
package app.metrics;

import via.driver.model.BaseModel;

public abstract class TripMetric extends BaseModel {

    private long timestamp;

    public TripMetric(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public abstract String getKey();

    public abstract Object getValue();
}
