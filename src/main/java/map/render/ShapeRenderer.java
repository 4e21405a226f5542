/*
 * Base for a renderer that draws and updates CircleOptions from its data, with a label, holding
 * the host geometry.
 */
package map.render;

public abstract class ShapeRenderer<T, V extends SphericalGeometry> {

    protected T data;
    protected V host;

    public ShapeRenderer(T data, V host) {
        this.data = data;
        this.host = host;
    }

    public abstract void draw(maps.overlays.CircleOptions state);

    public abstract void setLabel(String label);

    public abstract void update(maps.overlays.CircleOptions state);
}
