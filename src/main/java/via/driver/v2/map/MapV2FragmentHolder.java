/*
 * Wraps a MapV2Fragment reference in a MapRefreshedListener, declaring no methods of its own.
 */
package via.driver.v2.map;

import map.render.MapRefreshedListener;

public final class MapV2FragmentHolder implements MapRefreshedListener {
  public final MapV2Fragment fragment;

  public MapV2FragmentHolder(MapV2Fragment fragment) {
    this.fragment = fragment;
  }
}
