/*
 * Pairs an array of heatmap colors with an array of start points, keeping both exactly as passed,
 * without copying or length checks.
 */
package maps.overlays;

public class Gradient {
    private int[] colors;
    private float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getStartPoints() {
        return startPoints;
    }
}
