/*
 * Analytics event describing one rate-range map zone: its minimum and maximum rate, text, color
 * and id, all set once in the constructor.
 */
package via.driver.analytics.event.rockets;

import via.driver.analytics.event.BaseAnalyticsEvent;

public class RocketRateRangesMapZoneDisplayed extends BaseAnalyticsEvent {
    private double zoneRateMinValue;
    private double zoneRateMaxValue;
    private String text;
    private String zoneColor;
    private String zoneId;

    /**
     * Values are stored as given, with no range or null checks.
     */
    public RocketRateRangesMapZoneDisplayed(double zoneRateMinValue, double zoneRateMaxValue, String text, String zoneColor, String zoneId) {
        this.zoneRateMinValue = zoneRateMinValue;
        this.zoneRateMaxValue = zoneRateMaxValue;
        this.text = text;
        this.zoneColor = zoneColor;
        this.zoneId = zoneId;
    }
}
