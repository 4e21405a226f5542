package app.maps2;

import via.driver.R;

/**
 * Resource id of the map fragment.
 */
public final class MapFragmentId {
    /**
     * Id of the map fragment in the layout.
     */
    public static int fragmentContainerId = R.id.fragment_container_view;
}
