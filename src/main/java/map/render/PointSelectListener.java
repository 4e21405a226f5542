/*
 * Receives a selected map position; host subclasses accept one through setSelectListener.
 */
package map.render;

public interface PointSelectListener {
    void onSelect(maps.overlays.LatLng2 point);
}
