/*
 * Base for a renderer that holds its items and style and draws or updates markers from
 * MarkerOptions. MapViewHostBase keeps one and calls its onDestroy in releaseCallbacks.
 */
package map.render;

public abstract class LayerRenderer<T, V> implements OverlayDestroyCallback {

    protected V styleConfig;
    protected T renderedItems;

    public LayerRenderer(T renderedItems, V styleConfig) {
        this.renderedItems = renderedItems;
        this.styleConfig = styleConfig;
    }

    public abstract void render(maps.overlays.MarkerOptions state);

    public abstract void setTooltip(String tooltip);

    public abstract void bindTitle(TitleCallback titleCallback);

    public abstract void update2(maps.overlays.MarkerOptions state);
}
