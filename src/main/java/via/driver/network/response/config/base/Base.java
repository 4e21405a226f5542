/*
 * City base settings: languages, city centre, policy links, icon set and service URLs. Defaults
 * are empty strings and an empty array rather than null.
 */
package via.driver.network.response.config.base;

import app.settings.AppConfig;

import via.driver.model.BaseModel;

public class Base extends BaseModel {

    public String[] supportedLanguages;
    public CityCenter cityCenter;

    public String termsConditions;
    public String privacyPolicy;
    public String cookiePolicy;
    public String liveUrl;

    private String tenantId;

    public IconSet iconSet;
    public String assetsBaseUrl;
    public String driverGatewayBaseUrl;
    public String cityIdOverride;

    public Base() {
        termsConditions = "";
        privacyPolicy = "";
        cookiePolicy = "";
        supportedLanguages = new String[0];
        cityCenter = new CityCenter();
        tenantId = "";
        iconSet = IconSet.RIDE_SHARING;
        assetsBaseUrl = "";
        driverGatewayBaseUrl = "";
        cityIdOverride = "";
    }

    /**
     * Returns the auth token held by AppConfig when it is non-null; only when that token is null
     * does the stored tenantId come back.
     */
    public String getTenantId() {
        String authToken = AppConfig.getInstance().getAuthToken();
        if (authToken == null) {
            return tenantId;
        } else {
            return authToken;
        }
    }

    public enum IconSet {
        RIDE_SHARING, DELIVERY;
    }
}
