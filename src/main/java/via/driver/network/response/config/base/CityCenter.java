/*
 * City centre coordinates; toString prints both, for example "lat: 0.0, lng: 0.0" for a fresh
 * instance.
 */
package via.driver.network.response.config.base;

import via.driver.model.BaseModel;

public class CityCenter extends BaseModel {
    public double lat;
    public double lng;

    public CityCenter() {
    }

    @Override
    public String toString() {
        return String.format("lat: %s, lng: %s", lat, lng);
    }
}
