package ids;

import via.driver.R;

/**
 * Resource ids taken from R: the view id resource ids that callers read through this class, one
 * field per name.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int bottom_sheet = R.id.bottom_sheet;
}
