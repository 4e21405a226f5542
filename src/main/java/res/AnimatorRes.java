package res;

import via.driver.R;

/**
 * Resource ids taken from R: the animator resource ids that callers read through this class, one
 * field per name.
 */
public final class AnimatorRes {

    private AnimatorRes() {
    }

    public static final int offer_enter = R.animator.offer_enter;
    public static final int offer_exit = R.animator.offer_exit;
}
