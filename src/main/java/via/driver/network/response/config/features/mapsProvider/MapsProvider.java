package via.driver.network.response.config.features.mapsProvider;

import via.driver.model.BaseModel;

public class MapsProvider extends BaseModel {
    /**
     * The provider stays GOOGLE until server config overrides it.
     */
    public SelectedProvider selectedProvider = SelectedProvider.GOOGLE;
    public String enabledDriversMapbox = "";  // List of driver UIDs that will get the Mapbox map
}
