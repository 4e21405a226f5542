/*
 * Response holding past rides; getRides returns the list as stored and may return null, so callers
 * must check it.
 */
package via.driver.network.response.history;

import androidx.annotation.Nullable;

import java.util.List;

import via.driver.model.history.Ride;
import via.driver.network.ViaBaseResponse;

public class GetRideHistoryResponse extends ViaBaseResponse {

    @Nullable
    private List<Ride> rides;

    public @Nullable List<Ride> getRides() {
        return rides;
    }

}
