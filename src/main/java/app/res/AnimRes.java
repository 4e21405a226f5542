package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the animation resource ids that callers read through this class, one
 * field per name.
 */
public final class AnimRes {

    private AnimRes() {
    }

    public static final int anim_enter = R.anim.anim_enter;
    public static final int anim_exit = R.anim.anim_exit;
}
