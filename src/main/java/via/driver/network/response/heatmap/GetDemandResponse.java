/*
 * Response carrying demand points for the heatmap; the list may be absent, so callers must
 * null-check getDemandData.
 */
package via.driver.network.response.heatmap;

import androidx.annotation.Nullable;

import java.util.List;

import via.driver.model.heatmap.DemandPoint;
import via.driver.network.ViaBaseResponse;

public class GetDemandResponse extends ViaBaseResponse {

    @Nullable
    private List<DemandPoint> demandData;

    public
    @Nullable
    List<DemandPoint> getDemandData() {
        return demandData;
    }
}
