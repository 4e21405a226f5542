/*
 * Answer to a break query: optional break messages and whether the driver still has live rides, a
 * primitive flag that is false unless set.
 */
package via.driver.network.response.on_break;

import androidx.annotation.Nullable;

import via.driver.model.driver.BreakMessage;
import via.driver.network.ViaBaseResponse;

public class QueryBreakResponse extends ViaBaseResponse {

    @Nullable
    private BreakMessage breakMessages;

    private boolean hasLiveRides;

    public BreakMessage getBreakMessages() {
        return breakMessages;
    }

    public boolean isHasLiveRides() {
        return hasLiveRides;
    }
}
