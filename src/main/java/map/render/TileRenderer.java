/*
 * Base for a renderer that loads and refreshes PolygonOptions from a tile source, with a tile URL
 * and a snippet listener. MapViewHostBase.releaseCallbacks calls its onDestroy.
 */
package map.render;

public abstract class TileRenderer<T, V extends SphericalGeometry> implements ViewDestroyCallback {

    protected T tileSource;
    protected V tileConfig;

    public TileRenderer(T tileSource, V tileConfig) {
        this.tileSource = tileSource;
        this.tileConfig = tileConfig;
    }

    public abstract void load(maps.overlays.PolygonOptions state);

    public abstract void setTileUrl(String url);

    public abstract void setSnippetListener(SnippetCallback listener);

    public abstract void refresh(maps.overlays.PolygonOptions state);
}
