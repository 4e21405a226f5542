package res;

import via.driver.R;

/**
 * Resource ids taken from R: the layout resource ids that callers read through this class, one
 * field per name.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int launch = R.layout.launch;
    public static final int launchWithCityPicker = R.layout.launch_with_city_picker;
    public static final int rental_toolbar_layout = R.layout.rental_toolbar_layout;
}
