/*
 * Analytics event carrying a list of rate-range zones, each a DisplayedZoneRange holding the same
 * five values as the single-zone event.
 */
package via.driver.analytics.event.rockets;

import java.util.List;

import via.driver.analytics.event.BaseAnalyticsEvent;

public class RocketRateRangesMapZoneDisplayedList extends BaseAnalyticsEvent {

    /**
     * Package-private and kept as the caller's list rather than a copy, so later changes to that
     * list show in the event.
     */
    List<DisplayedZoneRange> displayedZonesList;

    public RocketRateRangesMapZoneDisplayedList(List<DisplayedZoneRange> displayedZonesList) {
        this.displayedZonesList = displayedZonesList;
    }

    /**
     * Plain value holder that is not an event itself.
     */
    public static class DisplayedZoneRange {
        private double zoneRateMinValue;
        private double zoneRateMaxValue;
        private String text;
        private String zoneColor;
        private String zoneId;

        public DisplayedZoneRange(double zoneRateMinValue, double zoneRateMaxValue,
                                  String text, String zoneColor, String zoneId) {
            this.zoneRateMinValue = zoneRateMinValue;
            this.zoneRateMaxValue = zoneRateMaxValue;
            this.text = text;
            this.zoneColor = zoneColor;
            this.zoneId = zoneId;
        }
    }

}
