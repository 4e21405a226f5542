/*
 * Holds the current city's configuration, starting from empty defaults that init replaces from a
 * CityConfigResponse. Each config section is passed through ConfigMapper.copy before being stored,
 * and most fields are public for direct reads.
 */
package via.driver.model.config;

import app.settings.AppConfig;

import timber.log.Timber;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;
import via.driver.network.response.config.CityConfigResponse;
import via.driver.network.response.config.base.Base;
import via.driver.network.response.config.base.CityCenter;
import via.driver.network.response.config.features.Features;
import via.driver.network.response.config.flexity.Flexity;
import via.driver.network.response.config.rolloutflags.RolloutFlags;
import via.driver.network.response.config.settings.Settings;
import via.driver.network.response.config.strings.Strings;
import via.driver.network.response.config.tools.Tools;

import mapping.ConfigMapper;

public class CityConfig extends BaseModel {

    /**
     * Private, so reads go through getCityId or getRealCityId.
     */
    private String cityId = "";
    public String cityName = "";
    public Boolean isV2 = Boolean.FALSE;
    public Base base = new Base();
    public Tools tools = new Tools();
    public Features features = new Features();
    public Strings strings = new Strings();
    public String configVersion = "";
    public Settings settings = new Settings();
    public Flexity flexity = new Flexity();
    public RolloutFlags rolloutFlags = new RolloutFlags();

    /**
     * Builds a new Locality from base.cityCenter on each call; base holds a default Base until
     * init runs.
     */
    public Locality getCityCenter() {
        CityCenter cityCenter = base.cityCenter;
        return new Locality(cityCenter.lat, cityCenter.lng);
    }


    /**
     * When AppConfig reports forced night mode and holds an override version code, that code's
     * string replaces the city id; otherwise the stored id is returned.
     */
    public String getCityId() {
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig.isNightModeForced() && appConfig.getOverrideVersionCode() != null) {
            return appConfig.getOverrideVersionCode().toString();
        }
        return cityId;
    }

    public String getRealCityId() {
        return cityId;
    }


    /**
     * A null response leaves every field unchanged; otherwise all eleven fields are overwritten,
     * with cityId, cityName, isV2 and configVersion taken as they are.
     */
    public void init(CityConfigResponse response) {

        if (response != null) {
            Timber.d("on city config initialized. ver: %s", response.configVersion);

            cityId = response.cityId;
            cityName = response.cityName;
            isV2 = response.isV2;
            base = ConfigMapper.copy(response.base);
            tools = ConfigMapper.copy(response.tools);
            features = ConfigMapper.copy(response.features);
            strings = ConfigMapper.copy(response.strings);
            configVersion = response.configVersion;
            settings = ConfigMapper.copy(response.settings);
            flexity = ConfigMapper.copy(response.flexity);
            rolloutFlags = ConfigMapper.copy(response.rolloutFlags);
        }
    }

}
