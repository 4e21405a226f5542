/*
 * Wraps the landscape options, starting with a new Landscape instance.
 */
package via.driver.network.response.config.settings;

import via.driver.model.BaseModel;

public class Settings extends BaseModel {
    public Landscape landscape = new Landscape();
}
