/*
 * Models one weighted heat-map point, a location and its weight, with value-based equality so
 * equal points can be matched or deduplicated in hash collections.
 */
package via.driver.model.heatmap;

import via.driver.model.location.Locality;

public class DemandPoint {

    /**
     * No constructor or setter assigns these fields, so they stay null until populated from
     * outside the class.
     */
    private Locality latlng;
    private Integer weight;

    public DemandPoint() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DemandPoint that = (DemandPoint) o;

        // Each field comparison is null-safe, so two points with both fields null are equal.
        if (latlng != null ? !latlng.equals(that.latlng) : that.latlng != null) return false;
        return weight != null ? weight.equals(that.weight) : that.weight == null;

    }

    public Locality getLocality() {
        return latlng;
    }

    public Integer getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, using 0 for null, so equal points always hash
        // alike.
        int result = latlng != null ? latlng.hashCode() : 0;
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        return result;
    }
}
