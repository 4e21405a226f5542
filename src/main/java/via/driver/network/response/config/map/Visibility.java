/*
 * Holds one flag, whenBothShiftModesAvailable, which is false unless set.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class Visibility extends BaseModel {
    public boolean whenBothShiftModesAvailable;
}
