/*
 * Carries the outcome of a start-shift request. ShiftManager builds it with success data and a
 * null error on success, or with no success data and the error on failure.
 */
package app.shift;

import via.driver.network.BaseError;

public class StartShiftResult {
    private final ShiftManager.StartShiftSuccessData successData;
    private final BaseError error;

    StartShiftResult(ShiftManager.StartShiftSuccessData successData, BaseError error) {
        this.successData = successData;
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }

    public ShiftManager.StartShiftSuccessData getSuccessData() {
        return successData;
    }

    @Override
    public String toString() {
        return "StartShiftData{" +
                "successData=" + successData +
                ", error=" + error +
                '}';
    }
}
