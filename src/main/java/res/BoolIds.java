package res;

import via.driver.R;

/**
 * Resource ids taken from R: the boolean resource ids that callers read through this class, one
 * field per name.
 */
public final class BoolIds {

    private BoolIds() {
    }

    public static final int isTablet = R.bool.isTablet;
}
