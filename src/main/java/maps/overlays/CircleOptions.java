/*
 * Chainable settings for a circle overlay: each setter stores one value and returns this, and the
 * getters hand the stored values back.
 */
package maps.overlays;

public class CircleOptions {
    private final String id;
    private LatLng2 center;
    /**
     * Radius, stroke width and z-index read 0 until their setters run.
     */
    private double radius;
    /**
     * Colors are boxed Integer, so they read null until set; setStrokeColor boxes its int
     * argument.
     */
    private Integer fillColor;
    private Integer strokeColor;
    private float strokeWidth;
    private float zIndex;
    /**
     * Starts true, and tag starts as the empty string instead of null.
     */
    private boolean visible = true;
    private String tag = "";

    public CircleOptions(String id) {
        this.id = id;
    }

    public CircleOptions setCenter(LatLng2 center) {
        this.center = center;
        return this;
    }

    public LatLng2 getCenter() {
        return center;
    }

    public final String getId() {
        return this.id;
    }

    public double getRadius() {
        return radius;
    }

    public Integer getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public Integer getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public CircleOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public CircleOptions setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }
}
