package res;

import via.driver.R;

/**
 * Resource ids taken from R: the drawable resource ids that callers read through this class, one
 * field per name.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int input_background_default = R.drawable.input_background_default;
    public static final int input_background_password = R.drawable.input_background_password;
}
