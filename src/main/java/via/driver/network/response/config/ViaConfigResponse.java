/*
 * Holds two maps, generic configuration values and boolean feature states, and defines equality
 * over just those maps.
 */
package via.driver.network.response.config;

import java.util.HashMap;
import java.util.Objects;

import via.driver.network.ViaBaseResponse;

public class ViaConfigResponse extends ViaBaseResponse {
    private HashMap<String, Object> configurationValues;
    private HashMap<String, Boolean> featureStates;

    /**
     * Equal only to an object of the exact same class whose two maps are equal by Objects.equals,
     * so two null maps match; super.equals is not consulted.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        ViaConfigResponse response = (ViaConfigResponse) o;
        return Objects.equals(configurationValues, response.configurationValues) && Objects.equals(featureStates, response.featureStates);
    }

    public HashMap<String, Object> getConfigParams() {
        return configurationValues;
    }

    public HashMap<String, Boolean> getFeatureStates() {
        return featureStates;
    }

    /**
     * Hashes the same two maps that equals compares, so equal instances get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(configurationValues, featureStates);
    }
}
