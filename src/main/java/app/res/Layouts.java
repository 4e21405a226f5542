package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the layout resource ids that callers read through this class, one
 * field per name.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int buttonBar = R.layout.button_bar;
    public static final int loginForm = R.layout.login_form;
    public static final int riderCount = R.layout.rider_count;
}
