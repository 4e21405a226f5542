/*
 * Break start time and status, OFF by default.
 */
package via.driver.model.driver;

import via.driver.model.BaseModel;

import app.common.TimeUtil;

/**
 * Description: break data that is stored in current driver data
 */
public class BreakData extends BaseModel
{
    private double breakStartTs;
    private BreakStatus breakStatus = BreakStatus.OFF;

    public double getBreakStartTs() {
        return breakStartTs;
    }

    public BreakStatus getBreakStatus() {
        return breakStatus;
    }

    /**
     * Server time minus start, e.g. 1090.5 - 1000.0 = 90.5; both values must share a unit.
     */
    public double getOnBreakTimeInSeconds() {
       return TimeUtil.getServerTime() - getBreakStartTs();
    }
}
