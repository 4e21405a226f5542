/*
 * Read-only holder for a multiplier's minimum, maximum, current value and strength.
 */
package via.driver.model.rockets;

import via.driver.model.BaseModel;

public class ZoneMultiplierRange extends BaseModel {

    private double min;
    private double max;
    private double value;
    private double strength;

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getStrength() {
        return strength;
    }

    public double getValue() {
        return value;
    }
}
