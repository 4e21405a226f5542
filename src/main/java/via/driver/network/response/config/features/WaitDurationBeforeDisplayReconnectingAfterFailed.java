/*
 * Two wait values, hb and preShiftHb, both zero unless configured.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class WaitDurationBeforeDisplayReconnectingAfterFailed extends BaseModel {
    public int hb;
    public int preShiftHb;

}
