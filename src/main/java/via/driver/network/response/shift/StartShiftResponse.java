/*
 * Result of starting a shift: notifications, break and end-shift messages, an announcement, a ride
 * supplier mode, the shift id and a timed-blue flag. Object fields are nullable and returned as
 * stored. The notifications array is handed out directly, not copied, so changes made by callers
 * reach this object.
 */
package via.driver.network.response.shift;

import androidx.annotation.Nullable;

import via.driver.model.driver.BreakMessage;
import via.driver.model.driver.DriverNotification;
import via.driver.model.driver.EndShiftMessage;
import via.driver.model.flex.RideSupplier;
import via.driver.network.ViaBaseResponse;

public class StartShiftResponse extends ViaBaseResponse {

    @Nullable
    private DriverNotification[] notifications;

    @Nullable
    private BreakMessage breakMessages;

    @Nullable
    private EndShiftMessage endShiftMessages;

    @Nullable
    private String driverViaAnnouncement;

    @Nullable
    private RideSupplier mode;
    /**
     * Primitive fields are 0 and false unless the response sets them.
     */
    private long shiftId;

    private boolean isTimedBlueFromStartShift;

    @Nullable
    public BreakMessage getBreakMessages() {
        return breakMessages;
    }

    @Nullable
    public String getDriverViaAnnouncement() {
        return driverViaAnnouncement;
    }

    @Nullable
    public EndShiftMessage getEndShiftMessages() {
        return endShiftMessages;
    }

    @Nullable
    public RideSupplier getMode() {
        return mode;
    }

    @Nullable
    public DriverNotification[] getNotifications() {
        return notifications;
    }

    public long getShiftId() {
        return shiftId;
    }

    public boolean isTimedBlueFromStartShift() {
        return isTimedBlueFromStartShift;
    }
}
