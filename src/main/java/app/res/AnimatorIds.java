package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the animator resource ids that callers read through this class, one
 * field per name.
 */
public final class AnimatorIds {

    private AnimatorIds() {
    }

    public static final int appBarElevated = R.animator.app_bar_elevated;
    public static final int appBarFlat = R.animator.app_bar_flat;
}
