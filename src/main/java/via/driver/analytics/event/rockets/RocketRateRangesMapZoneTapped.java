/*
 * Zone event for a tap, with the same five values as the displayed event; only its type differs.
 */
package via.driver.analytics.event.rockets;

public class RocketRateRangesMapZoneTapped extends RocketRateRangesMapZoneDisplayed {

    public RocketRateRangesMapZoneTapped(double zoneRateMinValue, double zoneRateMaxValue, String text, String zoneColor, String zoneId) {
        super(zoneRateMinValue, zoneRateMaxValue, text, zoneColor, zoneId);
    }
}
