package res;

import via.driver.R;

/**
 * Resource ids taken from R: the animator resource ids that callers read through this class, one
 * field per name.
 */
public final class AnimatorIds {

    private AnimatorIds() {
    }

    public static final int fragmentEnter = R.animator.fragment_enter;
    public static final int fragmentExit = R.animator.fragment_exit;
}
