/*
 * Top-level city configuration, grouping seven section objects with a version, city id, city name
 * and an isV2 flag.
 */
package via.driver.network.response.config;

import via.driver.network.ViaBaseResponse;
import via.driver.network.response.config.base.Base;
import via.driver.network.response.config.features.Features;
import via.driver.network.response.config.flexity.Flexity;
import via.driver.network.response.config.rolloutflags.RolloutFlags;
import via.driver.network.response.config.settings.Settings;
import via.driver.network.response.config.strings.Strings;
import via.driver.network.response.config.tools.Tools;

public class CityConfigResponse extends ViaBaseResponse {
    public Base base;
    public Tools tools;
    public Features features;
    public Strings strings;
    public Settings settings;
    public Flexity flexity;
    public RolloutFlags rolloutFlags;
    public String configVersion;
    /**
     * Boxed Boolean starting at false, so it is non-null unless it is explicitly assigned null.
     */
    public Boolean isV2 = false;
    public String cityId;
    public String cityName;

    /**
     * Creates a default instance of each of the seven sections, so callers can read nested values
     * without null checks. configVersion, cityId and cityName stay null.
     */
    public CityConfigResponse() {
        base = new Base();
        tools = new Tools();
        features = new Features();
        strings = new Strings();
        settings = new Settings();
        flexity = new Flexity();
        rolloutFlags = new RolloutFlags();
    }
}
