/*
 * Chainable settings for a map marker. Setters store one value each and return this. Defaults are
 * a centered anchor, alpha 1.0, an empty snippet, viewport coordinates and visible. Two nested
 * enums name the anchor positions and the coordinate systems.
 */
package maps.overlays;

import android.graphics.Bitmap;

public class MarkerOptions {
    private Anchor anchor = MarkerOptions.Anchor.CENTER;
    private float alpha = 1.0F;
    private boolean flat;
    private LatLng2 position;
    private String title;
    /**
     * Snippet defaults to the empty string, while title and subtitle stay null until set.
     */
    private String snippet = "";
    /**
     * Rotation and zIndex read 0, and flat reads false, until set.
     */
    private float rotation;
    private String subtitle;
    private float zIndex;
    private CoordinateSystem coordinateSystem = MarkerOptions.CoordinateSystem.VIEW_PORT;
    private Bitmap icon;
    /**
     * Boxed, so it reads null when no tint is set; setIconColor takes an Integer and can set it
     * back to null.
     */
    private Integer iconColor;
    private boolean visible = true;
    /**
     * Set only by the constructor; no setter changes it.
     */
    private String id;
    private String layer;

    public MarkerOptions(String id) {
        this.id = id;
    }

    public MarkerOptions setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions setAnchor(MarkerOptions.Anchor anchor) {
        this.anchor = anchor;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public float getAlpha() {
        return alpha;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Integer getIconColor() {
        return iconColor;
    }

    public String getId() {
        return id;
    }

    public String getSnippet() {
        return snippet;
    }

    public MarkerOptions.CoordinateSystem getCoordinateSystem() {
        return coordinateSystem;
    }

    public LatLng2 getPosition() {
        return position;
    }

    public float getZIndex() {
        return zIndex;
    }

    public String getTitle() {
        return title;
    }

    public float getRotation() {
        return rotation;
    }

    public MarkerOptions setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions setIconColor(Integer iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isVisible() {
        return visible;
    }

    public MarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions setCoordinateSystem(MarkerOptions.CoordinateSystem coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
        return this;
    }

    public MarkerOptions setPosition(LatLng2 position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public MarkerOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Named without the set prefix, unlike the other setters, but still returns this for chaining.
     */
    public MarkerOptions layer(String layer) {
        this.layer = layer;
        return this;
    }

    public MarkerOptions setRotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /**
     * VIEW_PORT is the field default above; MAP is the other choice.
     */
    public static enum CoordinateSystem {
        VIEW_PORT,
        MAP;

        private CoordinateSystem() {
        }
    }

    /**
     * Nine anchors: the center, four sides and four corners; CENTER is the default.
     */
    public static enum Anchor {
        CENTER,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT;

        private Anchor() {
        }
    }
}
