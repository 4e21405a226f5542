/*
 * Holds two integer volume levels, a default and a minimum, both zero unless set.
 */
package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

public class Volume extends BaseModel {

    public int defaultVolumeLevel;

    public int minVolumeLevel;
}
