/*
 * Response listing rocket zones; getZones may return null, which callers must handle separately
 * from an empty list.
 */
package via.driver.network.response.rockets;

import androidx.annotation.Nullable;

import java.util.List;

import via.driver.model.rockets.Zone;
import via.driver.network.ViaBaseResponse;

public class RocketZonesResponse extends ViaBaseResponse {

    @Nullable
    private List<Zone> zones;

    @Nullable
    public List<Zone> getZones() {
        return zones;
    }

}
