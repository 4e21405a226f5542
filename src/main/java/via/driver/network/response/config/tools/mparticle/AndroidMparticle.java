/*
 * Carries the Android mParticle settings of the config: a key, a secret key and an enabled flag,
 * with both keys starting as empty strings rather than null.
 */
package via.driver.network.response.config.tools.mparticle;

import androidx.annotation.Nullable;

import via.driver.model.BaseModel;

public class AndroidMparticle extends BaseModel {

    @Nullable
    public String mparticleKey;

    @Nullable
    public String mparticleSecretKey;

    public boolean enabled;

    public AndroidMparticle() {
        mparticleKey = "";
        mparticleSecretKey = "";
    }
}
