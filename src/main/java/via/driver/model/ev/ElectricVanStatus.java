/*
 * Model holding an electric van's remaining driving range in kilometres.
 */
package via.driver.model.ev;

import via.driver.model.BaseModel;

public class ElectricVanStatus extends BaseModel {

    /**
     * Boxed, so it stays null when no range is present.
     */
    private Float remainingKms;

    public Float getRemainingKms() {
        return remainingKms;
    }
}
