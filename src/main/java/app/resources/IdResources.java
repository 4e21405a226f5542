package app.resources;

import via.driver.R;

/**
 * Resource ids taken from R: the view id resource ids that callers read through this class, one
 * field per name.
 */
public final class IdResources {

    private IdResources() {
    }

    public static final int bottomSheet = R.id.bottomSheet;
    public static final int bottomSheetContainer = R.id.bottomSheetContainer;
}
