package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the plurals resource ids that callers read through this class, one
 * field per name.
 */
public final class PluralsRes {

    private PluralsRes() {
    }

    public static final int rematch_failed = R.plurals.rematch_failed;
    public static final int rematch_suppliersinfo = R.plurals.rematch_suppliersinfo;
}
