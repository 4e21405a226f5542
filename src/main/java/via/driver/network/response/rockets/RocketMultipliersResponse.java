/*
 * Result of the rocket multipliers call: a map from a Long key to a multiplier range, which is
 * null when the response lacks it.
 */
package via.driver.network.response.rockets;

import androidx.annotation.Nullable;

import java.util.Map;

import via.driver.model.rockets.ZoneMultiplierRange;
import via.driver.network.ViaBaseResponse;

public class RocketMultipliersResponse extends ViaBaseResponse {

    @Nullable
    private Map<Long, ZoneMultiplierRange> zoneMultipliersRange;

    @Nullable
    public Map<Long, ZoneMultiplierRange> getZoneMultipliersRange() {
        return zoneMultipliersRange;
    }
}
