package via.driver.v2.map;

import java.util.ArrayList;
import java.util.List;

import maps.overlays.LatLng2;

/**
 * Running state while one side of a turn arrow is collected: the points so far, the last point,
 * the distance walked, the radius (metres) it may reach, the walking direction and whether to stop.
 */
public class ArrowsCalculatorData {
    private LatLng2 currentPoint;
    private double sum;
    private final int radius;
    private final boolean forwardDirection;
    private boolean shouldBreak;
    private final List<LatLng2> points = new ArrayList<>();

    public ArrowsCalculatorData(LatLng2 currentPoint, double sum, int radius, boolean forwardDirection) {
        this.currentPoint = currentPoint;
        this.sum = sum;
        this.radius = radius;
        this.forwardDirection = forwardDirection;
    }

    public LatLng2 getCurrentPoint() { return currentPoint; }

    public void setCurrentPoint(LatLng2 currentPoint) { this.currentPoint = currentPoint; }

    public double getSum() { return sum; }

    public void setSum(double sum) { this.sum = sum; }

    public int getRadius() { return radius; }

    public boolean isForwardDirection() { return forwardDirection; }

    public boolean isShouldBreak() { return shouldBreak; }

    public void setShouldBreak(boolean shouldBreak) { this.shouldBreak = shouldBreak; }

    public List<LatLng2> getPoints() { return points; }

    public void addPoint(LatLng2 point) { points.add(point); }
}
