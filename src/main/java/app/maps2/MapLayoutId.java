package app.maps2;

import via.driver.R;

/**
 * Layout resource of the map view.
 */
public final class MapLayoutId {
    /**
     * Id of the layout inflated for the map view.
     */
    public static int layoutId = R.layout.base_layout;
}
