/*
 * Map provider choices, each carrying a lowercase string for analytics.
 */
package via.driver.network.response.config.features.mapsProvider;

public enum SelectedProvider {

    GOOGLE("google"),
    MAPBOX("mapbox");

    /**
     * Set once per constant by the constructor and read only through getAnalyticsString.
     */
    private String analyticsString;

    SelectedProvider(String analyticsString) {
        this.analyticsString = analyticsString;
    }

    public String getAnalyticsString() {
        return analyticsString;
    }


}
