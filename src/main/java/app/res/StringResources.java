package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class StringResources {

    private StringResources() {
    }

    public static final int riderBannerAction = R.string.riderBannerAction;
}
