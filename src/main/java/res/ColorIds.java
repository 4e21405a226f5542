/*
 * Exposes colour resource ids as static final int fields, each copied from the R.color entry of
 * the same name, so callers reading a colour id from here need no reference to R. Names run in
 * ASCII order, with capitals before lower-case names.
 */
package res;

import via.driver.R;

/**
 * Resource ids taken from R: the colour resource ids that callers read through this class, one
 * field per name.
 */
public final class ColorIds {

    /**
     * Private so the class is never instantiated; only its static fields are read.
     */
    private ColorIds() {
    }

    /**
     * The ARROW and ROUTE names come in day, night and legacy forms, and each is a separate
     * resource with its own id, so choosing among them is done by callers.
     */
    public static final int ARROW_BORDER_COLOR = R.color.ARROW_BORDER_COLOR;
    public static final int ARROW_COLOR = R.color.ARROW_COLOR;
    public static final int ARROW_LEGACY_COLOR = R.color.ARROW_LEGACY_COLOR;
    public static final int PASSED_ROUTE_COLOR = R.color.PASSED_ROUTE_COLOR;
    public static final int PASSED_ROUTE_NIGHT_COLOR = R.color.PASSED_ROUTE_NIGHT_COLOR;
    public static final int ROUTE_AFTER_NEXT_STOP_COLOR = R.color.ROUTE_AFTER_NEXT_STOP_COLOR;
    public static final int ROUTE_AFTER_NEXT_STOP_LEGACY_COLOR = R.color.ROUTE_AFTER_NEXT_STOP_LEGACY_COLOR;
    public static final int ROUTE_CURRENT_BORDER_DAY_COLOR = R.color.ROUTE_CURRENT_BORDER_DAY_COLOR;
    public static final int ROUTE_CURRENT_BORDER_LEGACY_COLOR = R.color.ROUTE_CURRENT_BORDER_LEGACY_COLOR;
    public static final int ROUTE_CURRENT_BORDER_NIGHT_COLOR = R.color.ROUTE_CURRENT_BORDER_NIGHT_COLOR;
    public static final int ROUTE_DAY_COLOR = R.color.ROUTE_DAY_COLOR;
    public static final int ROUTE_DAY_LEGACY_COLOR = R.color.ROUTE_DAY_LEGACY_COLOR;
    public static final int ROUTE_NIGHT_COLOR = R.color.ROUTE_NIGHT_COLOR;
    public static final int ROUTE_NIGHT_LEGACY_COLOR = R.color.ROUTE_NIGHT_LEGACY_COLOR;
    public static final int button_text_active = R.color.button_text_active;
    public static final int button_text_inactive = R.color.button_text_inactive;
    public static final int label_default = R.color.label_default;
    public static final int label_selected = R.color.label_selected;
}
