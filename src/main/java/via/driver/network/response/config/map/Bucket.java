/*
 * Describes one rate bucket: an upper bound, an opacity, and a pin size that is Medium by default.
 */
package via.driver.network.response.config.map;

import via.driver.model.BaseModel;

public class Bucket extends BaseModel {
    public double upTo;
    public int opacity;
    public PinSize pinSize = PinSize.Medium;
}
