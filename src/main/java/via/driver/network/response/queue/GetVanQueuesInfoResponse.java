/*
 * Response with information entries for van queues; getInfos returns the list as stored, or null
 * when the response had none.
 */
package via.driver.network.response.queue;

import androidx.annotation.Nullable;

import java.util.List;

import via.driver.model.queue.QueueInfo;
import via.driver.network.ViaBaseResponse;

public class GetVanQueuesInfoResponse extends ViaBaseResponse {

    @Nullable
    private List<QueueInfo> infos;

    @Nullable
    public List<QueueInfo> getInfos() {
        return infos;
    }
}
