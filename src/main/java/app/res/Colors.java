package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the colour resource ids that callers read through this class, one
 * field per name.
 */
public final class Colors {

    private Colors() {
    }

    public static final int defaultText = R.color.defaultText;
    public static final int warningText = R.color.warningText;
}
