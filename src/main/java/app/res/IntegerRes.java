package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the integer resource ids that callers read through this class, one
 * field per name.
 */
public final class IntegerRes {

    private IntegerRes() {
    }

    public static final int title_text_limit = R.integer.title_text_limit;
}
