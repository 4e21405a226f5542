/*
 * Models a rockets zone with its outline, ids, a multiplier and optional range and color settings.
 * Map drawing code asks it for a center and LatLng outline, built through Polygon, and for marker
 * text; the multiplier chooses a rate bucket from the app config, and that bucket's opacity gives
 * the zone's alpha. setRockerRangesParams fills the range fields that getMarkerText reads when
 * ranges are shown.
 */
package via.driver.model.rockets;

import maps.overlays.LatLng2;

import app.res.ResourceIds2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.BaseModel;
import via.driver.model.location.Locality;
import via.driver.network.response.config.map.Bucket;

/**
 * This class represents a rockets zone
 */
public class Zone extends BaseModel {

    /**
     * Raw outline points; may be null, which getCenter and getLatLngPolygon handle.
     */
    private List<Locality> polygon;
    private String zoneName;
    private long zoneId;
    private long cityId;
    private double multiplier;
    public static final double DEFAULT_MULTIPLIER_VALUE = 1d;

    private double rangeMin;
    private double rangeMax;
    private double strength;
    private String colorBase;


    public Zone() {
    }

    /**
     * Copies only the outline, name and ids; the outline list is shared by reference, and
     * multiplier, ranges, strength and color stay at their defaults, so the copy is usually not
     * equal to the source.
     */
    public Zone(Zone zone) {
        this.polygon = zone.getPolygon();
        this.zoneName = zone.getZoneName();
        this.zoneId = zone.getZoneId();
        this.cityId = zone.getCityId();
    }

    /**
     * Takes its value from the bucket chosen by getBucket, so it depends on the current config.
     */
    public int calculateAlphaCoefficient() {
        return getBucket().opacity;
    }

    @Override
    public int hashCode() {
        return Objects.hash(polygon, zoneName, zoneId, cityId, multiplier, rangeMin, rangeMax, strength, colorBase);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Zone zone = (Zone) o;
        return zoneId == zone.zoneId &&
                cityId == zone.cityId &&
                Double.compare(zone.multiplier, multiplier) == 0 &&
                Double.compare(zone.rangeMin, rangeMin) == 0 &&
                Double.compare(zone.rangeMax, rangeMax) == 0 &&
                Double.compare(zone.strength, strength) == 0 &&
                Objects.equals(polygon, zone.polygon) &&
                Objects.equals(zoneName, zone.zoneName) &&
                Objects.equals(colorBase, zone.colorBase);
    }

    public String getMarkerText(boolean showRockerRanges) {
        if (!showRockerRanges) {
            // The multiplier is turned into a string first, so 1.5 is inserted as "1.5".
            return AppContext.getResources().getString(ResourceIds2.rockets_marker_multiplier_text, String.valueOf(getMultiplier()));
        } else {
            // Distinct bounds show a range, for example 1.2 and 1.8; equal bounds, for example
            // both 1.5, show a single value instead.
            if (rangeMin != rangeMax) {
                return AppContext.getResources().getString(ResourceIds2.rockets_marker_range_text, rangeMin, rangeMax);
            } else {
                return AppContext.getResources().getString(ResourceIds2.rockets_marker_single_value_text, rangeMax);
            }
        }
    }

    public void setRockerRangesParams(double multMin, double multMax, double strength, String colorBase) {
        this.rangeMin = multMin;
        this.rangeMax = multMax;
        this.strength = strength;
        this.colorBase = colorBase;
    }

    public List<Locality> getPolygon() {
        return polygon;
    }

    /**
     * Builds a throwaway Polygon on each call; an empty outline still returns null there.
     */
    public LatLng2 getCenter() {
        if (polygon != null) {
            return new Polygon(polygon).getCenter();
        } else {
            return null;
        }
    }

    /**
     * Returns an empty list for a null outline so callers can iterate without a null check.
     */
    public List<LatLng2> getLatLngPolygon() {
        if (polygon != null) {
            return new Polygon(polygon).getLatLngPolygon();
        } else {
            return new ArrayList<>();
        }

    }


    public String getZoneName() {
        return zoneName;
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public long getZoneId() {
        return zoneId;
    }

    public long getCityId() {
        return cityId;
    }

    public double getRangeMin() {
        return rangeMin;
    }

    public double getRangeMax() {
        return rangeMax;
    }

    public double getStrength() {
        return strength;
    }

    /**
     * Returns the first bucket, in config order, whose upTo is at least the multiplier; with
     * buckets up to 1.0, 1.5 and 2.0, a multiplier of 1.3 picks the second one.
     */
    public Bucket getBucket() {
        for (Bucket bucket : ViaDriverApp.getConfigStore().getConfig().features.map.rockets.rateBuckets) {
            if (getMultiplier() <= bucket.upTo) {
                return bucket;
            }
        }

        // A multiplier above every upTo falls back to the first bucket; an empty bucket list makes
        // get(0) throw.
        return ViaDriverApp.getConfigStore().getConfig().features.map.rockets.rateBuckets.get(0);
    }

    public String getColorBase() {
        return colorBase;
    }
}
