package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Object used to store the subscription options
 */
@Keep
public class SubscriptionOptions {

  /**
   * These single-letter keys are the field names set by the JsonProperty getters below. Changing
   * them changes the encoded map.
   */
  public static final String HIGH_THRESHOLD = "h";
  public static final String LOW_THRESHOLD = "l";
  public static final String ON_CHANGE = "c";
  public static final String PERIOD = "p";
  /**
   * Boxed so each option can stay null. VehicleDataMapper is configured to drop null values when
   * writing.
   */
  private Integer highThreshold;
  private Integer lowThreshold;
  private Boolean onChange;
  private Integer period;

  public SubscriptionOptions() {
  }

  /**
   * Generates the onChange option. Threshold values are 'null'.
   *
   * @return a SubscriptionOptions with the onChange option properly configured
   */
  public static SubscriptionOptions buildOnChangeOption() {
    // Only onChange is set; period and thresholds stay null.
    SubscriptionOptions options = new SubscriptionOptions();
    options.setOnChange(true);
    return options;
  }

  /**
   * Generates the period option. Threshold values are 'null'.
   *
   * @return a SubscriptionOptions with the period option properly configured
   */
  public static SubscriptionOptions buildPeriodChangeOption(int period) {
    // The period is stored as given, with no range check. Thresholds and onChange stay null.
    SubscriptionOptions options = new SubscriptionOptions();
    options.setPeriod(period);
    return options;
  }

  @JsonProperty(HIGH_THRESHOLD)
  public Integer getHighThreshold() {
    return highThreshold;
  }

  @JsonProperty(LOW_THRESHOLD)
  public Integer getLowThreshold() {
    return lowThreshold;
  }

  @JsonProperty(ON_CHANGE)
  public Boolean getOnChange() {
    return onChange;
  }

  @JsonProperty(PERIOD)
  public Integer getPeriod() {
    return period;
  }

  public void setHighThreshold(Integer highThreshold) {
    this.highThreshold = highThreshold;
  }

  public void setLowThreshold(Integer lowThreshold) {
    this.lowThreshold = lowThreshold;
  }

  public void setOnChange(Boolean onChange) {
    this.onChange = onChange;
  }

  public void setPeriod(Integer period) {
    this.period = period;
  }

}
