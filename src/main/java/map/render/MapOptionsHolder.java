/*
 * Base for applying map UI options to a provider-specific state object: visibility, enabling,
 * clicks, zoom, scroll and rotate gestures, tilt, and padding with a fit policy. MapViewHostBase
 * exposes one through getOptionsHolder.
 */
package map.render;

public abstract class MapOptionsHolder<T> {

    protected T state;

    public MapOptionsHolder(T state) {
        this.state = state;
    }

    public abstract void setVisible(boolean visible);

    public abstract void setEnabled2(boolean enabled);

    public abstract void setClickable(boolean clickable);

    public abstract void setZoomable(boolean zoomable);

    public abstract void setScrollable(boolean scrollable);

    public abstract void setRotatable(boolean rotatable);

    public abstract void setTilt(double tilt);

    public abstract void setPadding(int left, int top, int right, int bottom, int fitPolicy);
}
