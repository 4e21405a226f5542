/*
 * Holds the MapFragment it was built with in a final field and is registered where a
 * MapRefreshedListener is expected.
 */
package via.driver.ui.fragment.map;

import map.render.MapRefreshedListener;

public final class MapFragmentCallback implements MapRefreshedListener {

    public final MapFragment fragment;

    public MapFragmentCallback(MapFragment fragment) {

        this.fragment = fragment;
    }

}
