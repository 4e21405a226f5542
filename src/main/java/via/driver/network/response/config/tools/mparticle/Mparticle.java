/*
 * Wraps the Android mParticle settings, creating a default entry so the field starts non-null.
 */
package via.driver.network.response.config.tools.mparticle;

import androidx.annotation.NonNull;

import via.driver.model.BaseModel;

public class Mparticle extends BaseModel {

    @NonNull
    public AndroidMparticle android;

    public Mparticle() {
        android = new AndroidMparticle();
    }
}
