/*
 * Holds one decoded data point: a value of generic type plus optional unit, timestamp and error
 * code. Jackson fills these through the setters mapped to the single-letter keys.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Object used to store the vehicle data item
 */
@Keep
public class VehicleDataItemResponse<T> {

  /**
   * Defaults to 0, so an item whose map has no "e" key reads as error 0.
   */
  private Integer error = 0;
  private Long timestamp;
  private Integer unit;
  private T value;

  public VehicleDataItemResponse() {
  }

  public Integer getError() {
    return error;
  }

  public Long getTimestamp() {
    return timestamp;
  }

  public Integer getUnit() {
    return unit;
  }

  public T getValue() {
    return value;
  }

  @JsonProperty(value = "e")
  public void setError(Integer error) {
    this.error = error;
  }

  @JsonProperty(value = "t")
  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  @JsonProperty(value = "u")
  public void setUnit(Integer unit) {
    this.unit = unit;
  }

  @JsonProperty(value = "v")
  public void setValue(T value) {
    this.value = value;
  }

  @Override
  public String toString() {
    // Builds a JSON-like string but does not quote the value, so a string value appears bare.
    return "{"
        + "\"value\":" + value + "," +
        "\"unit\":" + unit + "," +
        "\"timestamp\":" + timestamp + "," +
        "\"error\":" + error +
        "}";
  }

}
