package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the drawable resource ids that callers read through this class, one
 * field per name.
 */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int background_default = R.drawable.background_default;
    public static final int colorPrimary = R.drawable.color_primary;
}
