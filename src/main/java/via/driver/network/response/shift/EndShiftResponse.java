/*
 * Result of ending a shift, carrying an optional shift status that the getter returns as is,
 * possibly null.
 */
package via.driver.network.response.shift;

import androidx.annotation.Nullable;

import via.driver.model.driver.ShiftStatus;
import via.driver.network.ViaBaseResponse;

public class EndShiftResponse extends ViaBaseResponse {

    @Nullable
    private ShiftStatus shiftStatus;

    public
    @Nullable
    ShiftStatus getShiftStatus() {
        return shiftStatus;
    }
}
