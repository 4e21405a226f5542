package maps.overlays;

/**
 * A LatLng2 copied from the given point plus a boxed intensity, which may be null.
 */
public class WeightedLatLng extends LatLng2 {
    private final Double intensity;

    public WeightedLatLng(LatLng2 latLng, Double intensity) {
        super(latLng.getLatitude(), latLng.getLongitude());
        this.intensity = intensity;
    }

    public Double getIntensity() {
        return intensity;
    }
}
