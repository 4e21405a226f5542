/*
 * Immutable settings for a heatmap layer: weighted points plus a gradient, opacity, radius and
 * enabled flag, all fixed in a constructor.
 */
package maps.overlays;

import java.util.List;

public class HeatmapOptions {
    private final String id;
    private final Gradient gradient;
    private final double opacity;
    private final int radius;
    private final boolean enabled;
    private final List<WeightedLatLng> gradientData;

    public HeatmapOptions(String id, List<WeightedLatLng> gradientData, Gradient gradient, double opacity, int radius, boolean enabled) {
        this.id = id;
        this.gradientData = gradientData;
        this.gradient = gradient;
        this.opacity = opacity;
        this.radius = radius;
        this.enabled = enabled;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public String getId() {
        return id;
    }

    public double getOpacity() {
        return opacity;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Returns the list given as gradientData or points itself, not a copy, so later edits to that
     * list show here.
     */
    public List<WeightedLatLng> getPoints() {
        return gradientData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Short form for when only points are known: gradient null, opacity 0.0, radius 10 and enabled
     * true.
     */
    public HeatmapOptions(String id,List<WeightedLatLng> points) {
        this.id = id;
        this.gradientData = points;
        this.gradient = null;
        this.opacity = 0.0d;
        this.radius = 10;
        this.enabled = true;
    }
}
