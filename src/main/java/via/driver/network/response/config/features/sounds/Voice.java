/*
 * Holds a force-English flag, false by default, and a default voice style that starts empty.
 */
package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

public class Voice extends BaseModel {

    public boolean shouldForceEnglish = false;

    public String defaultVoiceStyle = "";
}
