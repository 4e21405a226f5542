/*
 * Result of starting a break, carrying break data, break messages and a spontaneous-break
 * analytics status. Every field is nullable and returned as stored, so callers must handle each
 * one being absent on its own.
 */
package via.driver.network.response.on_break;

import androidx.annotation.Nullable;

import via.driver.model.driver.BreakData;
import via.driver.model.driver.BreakMessage;
import via.driver.network.ViaBaseResponse;

import app.model2.BreakAnalyticsStatus;

public class StartBreakResponse extends ViaBaseResponse {

    @Nullable
    private BreakData breakData;

    @Nullable
    private BreakMessage breakMessages;

    @Nullable
    private BreakAnalyticsStatus spontaneousBreakStatus;

    @Nullable
    public BreakData getBreakData() {
        return breakData;
    }

    @Nullable
    public BreakMessage getBreakMessages() {
        return breakMessages;
    }

    @Nullable
    public BreakAnalyticsStatus getSpontaneousBreakStatus() {
        return spontaneousBreakStatus;
    }
}
