package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class Strings {

    private Strings() {
    }

    public static final int timerFormat = R.string.timerFormat;
}
