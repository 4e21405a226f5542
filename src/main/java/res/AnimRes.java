package res;

import via.driver.R;

/**
 * Resource ids taken from R: the animation resource ids that callers read through this class, one
 * field per name.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int fade = R.anim.fade;
}
