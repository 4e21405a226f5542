/*
 * Immutable snapshot of the client's timestamp, battery level, charging flag and active or
 * inactive app state, taken when constructed.
 */
package via.driver.model.clientinfo;

import app.res.ResourceIds2;

import java.math.BigDecimal;

import via.driver.general.AppContext;
import via.driver.model.BaseModel;

import app.common.TimeUtil;

/**
 * Description: class keeps the state data of the client (driver app)
 */
public class ClientState extends BaseModel {
    private final BigDecimal clientTs;
    private final Integer batteryLevel;
    private final Integer charging;
    private final String appState;

    /**
     * Needs the app context at construction to pick the app state string; charging is 1 only when
     * plugged is non-null and true, so null maps to 0.
     */
    public ClientState(double clientTs, Boolean plugged, Integer batteryLevel) {
        this.clientTs = TimeUtil.toScaledDecimal(clientTs);
        this.batteryLevel = batteryLevel;
        this.charging = (plugged != null && plugged) ? 1 : 0;
        this.appState = AppContext.getApp().hasStartedActivities() ? AppContext.getApp().getString(ResourceIds2.app_state_active) : AppContext.getApp().getString(ResourceIds2.app_state_inactive);
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public BigDecimal getClientTimeStamp() {
        return clientTs;
    }

    /**
     * Returns the 0 or 1 integer, not a Boolean.
     */
    public Integer isCharging() {
        return charging;
    }
}
