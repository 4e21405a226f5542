package res;

import via.driver.R;

/**
 * Resource ids taken from R: the style resource ids that callers read through this class, one
 * field per name.
 */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int bottomSheetDialog = R.style.bottomSheetDialog;
}
