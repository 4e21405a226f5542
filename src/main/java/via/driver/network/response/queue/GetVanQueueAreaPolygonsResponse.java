/*
 * Response with the van queue areas; the list is nullable, so a missing list must be told apart
 * from an empty one.
 */
package via.driver.network.response.queue;

import androidx.annotation.Nullable;

import java.util.List;

import via.driver.model.queue.QueueArea;
import via.driver.network.ViaBaseResponse;

public class GetVanQueueAreaPolygonsResponse extends ViaBaseResponse {

    @Nullable
    private List<QueueArea> queueAreas;

    @Nullable
    public List<QueueArea> getQueueAreas() {
        return queueAreas;
    }
}
