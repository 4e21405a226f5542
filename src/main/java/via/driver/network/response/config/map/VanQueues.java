/*
 * Holds two flags, one for enabling the feature and one for Waze support, both false unless set.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class VanQueues extends BaseModel {
    public boolean enabled;
    public boolean isWazeSupported;
}
