/*
 * Base for a renderer that paints and refreshes HeatmapOptions from its data, with a title,
 * holding the host geometry.
 */
package map.render;

public abstract class PolygonRenderer<T, V extends SphericalGeometry> {

    protected T data;
    protected V host;

    public PolygonRenderer(T data, V host) {
        this.data = data;
        this.host = host;
    }

    public abstract void paint(maps.overlays.HeatmapOptions state);

    public abstract void setTitle(String title);

    public abstract void refresh(maps.overlays.HeatmapOptions state);
}
