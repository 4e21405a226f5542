/*
 * Adds to the base toggle fields; getPlateTimeoutSeconds is a field, not a getter, and defaults to
 * 10.
 */
package via.driver.network.response.config.features;

public class LicensePlateAutofill extends BaseFeatureToggle {
    public int getPlateTimeoutSeconds;
    public boolean modeSwitchButtonVisible;

    public LicensePlateAutofill() {
        getPlateTimeoutSeconds = 10;
    }
}
