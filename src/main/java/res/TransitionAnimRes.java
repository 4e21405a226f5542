package res;

import via.driver.R;

/**
 * Resource ids taken from R: the animation resource ids that callers read through this class, one
 * field per name.
 */
public final class TransitionAnimRes {

    private TransitionAnimRes() {
    }

    public static final int slide_in = R.anim.slide_in;
    public static final int slide_out = R.anim.slide_out;
}
