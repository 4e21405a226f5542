/*
 * Holds one enabled flag for Reblaze, which is false unless set.
 */
package via.driver.network.response.config.tools;

import via.driver.model.BaseModel;

public class Reblaze extends BaseModel {
    public boolean enabled;
}
