/*
 * Chainable settings for a ground overlay, holding both a bounds value and a position with width,
 * height and bearing; each setter returns this.
 */
package maps.overlays;

public class GroundOverlayOptions {
    /**
     * Height, width and bearing are boxed Float, so they stay null until set; this lets a reader
     * tell unset from 0. The float setters box their argument.
     */
    private Float height;
    private LatLngBounds2 bounds;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int zIndex;
    private LatLng2 position;
    private Float bearing;
    private Float width;

    public GroundOverlayOptions() {
    }

    public GroundOverlayOptions setHeight(float height) {
        this.height = height;
        return this;
    }

    public GroundOverlayOptions setBounds(LatLngBounds2 bounds) {
        this.bounds = bounds;
        return this;
    }

    public Float getHeight() {
        return height;
    }

    public LatLngBounds2 getBounds() {
        return bounds;
    }

    public int getZIndex() {
        return zIndex;
    }

    public LatLng2 getPosition() {
        return position;
    }

    public Float getBearing() {
        return bearing;
    }

    public Float getWidth() {
        return width;
    }

    public GroundOverlayOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public GroundOverlayOptions setPosition(LatLng2 position) {
        this.position = position;
        return this;
    }

    public GroundOverlayOptions setBearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public GroundOverlayOptions setWidth(float width) {
        this.width = width;
        return this;
    }
}
