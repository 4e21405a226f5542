/*
 * Chainable settings for a polygon overlay. It holds an outer ring of points and optional holes,
 * each hole its own point list. It also holds stroke and fill settings, z-index, tag, and the
 * geodesic, visible and clickable flags. Each setter stores its argument and returns this.
 */
package maps.overlays;

import java.util.List;

public class PolygonOptions {

    private final String id;
    /**
     * points and holes keep the lists passed in, not copies, and stay null until set.
     */
    private List<LatLng2> points;
    private List<List<LatLng2>> holes;
    /**
     * zIndex starts at 0 and tag at the empty string rather than null.
     */
    private float zIndex = 0;
    private String tag = "";
    private boolean geodesic;
    private float strokeWidth;
    /**
     * Colors start null; the setters take int and box it, so once set a color cannot go back to
     * null.
     */
    private Integer strokeColor = null;
    private Integer fillColor = null;
    private boolean visible = true;
    private String layer;
    private boolean clickable;

    public PolygonOptions(String id) {
        this.id = id;
    }

    public PolygonOptions setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolygonOptions setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public Integer getFillColor() {
        return this.fillColor;
    }


    public List<List<LatLng2>> getHoles() {
        return this.holes;
    }

    public String getId() {
        return this.id;
    }

    public String getTag() {
        return this.tag;
    }

    public List<LatLng2> getPoints() {
        return this.points;
    }

    public Integer getStrokeColor() {
        return this.strokeColor;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getZIndex() {
        return this.zIndex;
    }

    /**
     * Each inner list is one hole; the outer list is kept as given.
     */
    public PolygonOptions setHoles(List<List<LatLng2>> holes) {
        this.holes = holes;
        return this;
    }

    public boolean isGeodesic() {
        return this.geodesic;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public PolygonOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PolygonOptions setPoints(List<LatLng2> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public PolygonOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * clickable and layer drop the set prefix but chain the same way as the other setters.
     */
    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolygonOptions layer(String layer) {
        this.layer = layer;
        return this;
    }

    public PolygonOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
