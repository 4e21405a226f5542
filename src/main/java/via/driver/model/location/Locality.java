/*
 * Immutable latitude and longitude pair with value equality, convertible to and from the map
 * overlay LatLng2 type. Because the coordinates are final, instances can be shared and used as
 * hash keys.
 */
package via.driver.model.location;

import maps.overlays.LatLng2;

import java.io.Serializable;

import via.driver.model.BaseModel;

public class Locality extends BaseModel implements Serializable {
	private final double lat;
	private final double lng;

	public Locality(Locality other) {
		this.lat = other.lat;
		this.lng = other.lng;
    }

	public Locality(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
    }

    public Locality(LatLng2 latLng) {
        this.lat = latLng.getLatitude();
        this.lng = latLng.getLongitude();
    }

    /**
     * Uses instanceof, so subclass instances can be equal to a Locality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Locality)) return false;

        Locality locality = (Locality) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, and hashCode
        // follows the same bit-level rules.
        if (Double.compare(locality.getLat(), getLat()) != 0) return false;
        return Double.compare(locality.getLng(), getLng()) == 0;
    }

    @Override
    public int hashCode() {
        // Folds each coordinate's 64 bits into 32 the same way Double.hashCode does, then combines
        // the two with the factor 31.
        long latBits = Double.doubleToLongBits(getLat());
        long lngBits = Double.doubleToLongBits(getLng());
        int result = (int) (latBits ^ (latBits >>> 32));
        result = 31 * result + (int) (lngBits ^ (lngBits >>> 32));
        return result;
    }

    public double getLat() {
		return lat;
	}

	/**
	 * Builds a new LatLng2 on every call.
	 */
	public LatLng2 getLatLng() {
		return new LatLng2(lat, lng);
	}

	public double getLng() {
		return lng;
	}

}
