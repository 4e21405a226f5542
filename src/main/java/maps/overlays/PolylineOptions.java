/*
 * Chainable settings for a polyline: points, width, color, z-index, geodesic flag, start and end
 * caps, joint type, visibility and tag. Caps are Cap objects such as RoundCap or CustomCap, and
 * each setter returns this.
 */
package maps.overlays;

import java.util.List;

public class PolylineOptions {

    private List<LatLng2> points;
    private float width;
    /**
     * Boxed, so it stays null until setColor boxes an int into it.
     */
    private Integer color;
    private float zIndex;
    private boolean geodesic;
    /**
     * Caps and the joint type start null, so a reader gets null when none was chosen.
     */
    private Cap endCap;
    private Cap startCap;
    /**
     * Visible by default, and tag starts as the empty string rather than null.
     */
    private boolean visible = true;
    private String tag = "";
    private final String id;
    private JointType jointType;

    public PolylineOptions(String id) {
        this.id = id;
    }

    public PolylineOptions setColor(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setEndCap(Cap endCap) {
        this.endCap = endCap;
        return this;
    }

    public Integer getColor() {
        return color;
    }

    public Cap getEndCap() {
        return endCap;
    }

    public String getId() {
        return id;
    }

    public JointType getJointType() {
        return jointType;
    }

    public String getTag() {
        return tag;
    }

    public List<LatLng2> getPoints() {
        return points;
    }

    public Cap getStartCap() {
        return startCap;
    }

    public float getZIndex() {
        return zIndex;
    }

    public float getWidth() {
        return width;
    }

    public PolylineOptions setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public PolylineOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public PolylineOptions setJointType(JointType jointType){
        this.jointType = jointType;
        return this;
    }

    public PolylineOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later edits to it show through getPoints.
     */
    public PolylineOptions setPoints(List<LatLng2> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions setStartCap(Cap startCap) {
        this.startCap = startCap;
        return this;
    }

    public PolylineOptions setZIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions setWidth(float width) {
        this.width = width;
        return this;
    }
}
