package res;

import via.driver.R;

/**
 * Resource ids taken from R: the array resource ids that callers read through this class, one
 * field per name.
 */
public final class ArrayRes {

    private ArrayRes() {
    }

    public static final int promo_icon_frames = R.array.promo_icon_frames;
}
