/*
 * Base for a renderer that draws and erases PolylineOptions from a vector source, with a tag.
 * MapViewHostBase.releaseCallbacks calls its onDestroy.
 */
package map.render;

public abstract class VectorRenderer<T, V extends SphericalGeometry> implements MapDestroyCallback {

    protected T vectorSource;
    protected V vectorConfig;

    public VectorRenderer(T vectorSource, V vectorConfig) {
        this.vectorSource = vectorSource;
        this.vectorConfig = vectorConfig;
    }

    public abstract void draw(maps.overlays.PolylineOptions state);

    public abstract void setVectorTag(String tag);

    public abstract void erase(maps.overlays.PolylineOptions state);
}
