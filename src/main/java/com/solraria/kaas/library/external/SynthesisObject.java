/*
 * Carries one synthesis reading: a value of type T, its unit, the time it was taken and an error
 * code.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import org.joda.time.DateTime;

/**
 * Data structure for Synthesis Request's response.
 *
 * @param <T> is the type of value that the element holds.
 */
@Keep
public class SynthesisObject<T> {
    private Integer error;
    private DateTime timestamp;
    private Unit unit;
    private T value;

    /**
     * The error code starts at 0, while timestamp, unit and value stay null until their setters
     * are called.
     */
    public SynthesisObject() {
        this.error = 0;
    }

    public Integer getError() {
        return error;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public Unit getUnit() {
        return unit;
    }

    public T getValue() {
        return value;
    }

    /**
     * Accepts null, which replaces the initial 0.
     */
    public void setError(Integer error) {
        this.error = error;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
