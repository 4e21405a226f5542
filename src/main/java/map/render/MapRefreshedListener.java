package map.render;

/**
 * Handed to MapViewHostBase.attachView by the screen that hosts the map; the host keeps it as its
 * anchor. It declares no callback: implementers such as MapFragmentCallback only carry the screen.
 */
public interface MapRefreshedListener {
}
