/*
 * Offline messaging timings. Both int durations start at 0 seconds, and the reconnecting delay is
 * a nested section created in the constructor so it starts non-null.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class OfflineMode extends BaseModel {
    public int waitDurationBeforeDisplayLostConnectionTextInSeconds;
    public WaitDurationBeforeDisplayReconnectingAfterFailed waitDurationBeforeDisplayReconnectingAfterFailed;
    public int minDurationOfShowingOfflineMessageSeconds;

    public OfflineMode() {
        waitDurationBeforeDisplayReconnectingAfterFailed = new WaitDurationBeforeDisplayReconnectingAfterFailed();
    }
}
