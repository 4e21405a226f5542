/*
 * Payroll message model with public fields; the empty constructor leaves each field at its Java
 * default.
 */
package via.driver.network.response;

public class PayrollResponse {
    public ShiftType shiftType;
    public float message;
    public String messageTitle;
    public String lokaliseKeyForTitle;
    public int validityInSeconds;
    public String icon;
    public String currency;
    public boolean hasBoardedRider;
    /**
     * Boxed Integer, so it may stay null, unlike the int fields.
     */
    public Integer scheduledSwitchInSeconds;

    public PayrollResponse() {

    }

    public enum ShiftType {
        OFF,
        FLEX,
        BLUE,
        TIMED_BLUE,
        ODH
    }
}
