/*
 * Builds one driver position sample with a timestamp in seconds, coordinates and optional
 * accuracy, elevation, heading, compass and speed readings. The values come from explicit
 * arguments, from an Android Location fix, or from bare coordinates stamped with the current time.
 * Any reading not supplied stays null.
 */
package via.driver.model.location;

import android.location.Location;

import java.math.BigDecimal;

import via.driver.model.BaseModel;

import app.common.TimeUtil;

/**
 * Model representing a location observation, tracking a change in location of how
 * this driver is moving
 */
public class LocationObservation extends BaseModel {
	/**
	 * Seconds since the epoch, held as BigDecimal to keep the fraction of a second.
	 */
	private BigDecimal timestamp;
	private Locality latlng;
	private Double latlngAccuracy;
	private Double elevation;
	private Double elevationAccuracy;
	private Double headingAzimuth;
	private Double compassAzimuth;
	private Double speed;

	public LocationObservation(BigDecimal timestamp, Locality latlng, Double latlngAccuracy,
			Double elevation, Double elevationAccuracy, Double headingAzimuth, Double compassAzimuth,
			Double speed) {
		this.timestamp = timestamp;
		this.latlng = latlng;
		this.latlngAccuracy = latlngAccuracy;
		this.elevation = elevation;
		this.elevationAccuracy = elevationAccuracy;
		this.headingAzimuth = headingAzimuth;
		this.compassAzimuth = compassAzimuth;
		this.speed = speed;
	}

    /**
     * A null Location leaves every field null instead of throwing.
     */
    public LocationObservation(Location location) {
        if (location == null)
            return;

        // Android gives milliseconds, so 1500 ms becomes 1.5 seconds before scaling.
        timestamp = TimeUtil.toScaledDecimal(location.getTime() / 1000.0);
        latlng = new Locality(location.getLatitude(), location.getLongitude());

        // Each optional reading is copied only when the fix reports having it; otherwise it stays
        // null rather than taking Android's 0 default. The Location's float values are widened to
        // double.
        if (location.hasAccuracy())
            latlngAccuracy = (double) location.getAccuracy();

        if (location.hasAltitude())
            elevation = location.getAltitude();

        if (location.hasBearing())
            headingAzimuth = (double) location.getBearing();

        // Elevation accuracy and compass azimuth are never set by this constructor, so they stay
        // null.
        if (location.hasSpeed())
            speed = (double) location.getSpeed();
    }

    /**
     * Only time and position are set here, so all other readings are null.
     */
    public LocationObservation(Locality location) {
        timestamp = TimeUtil.nowSeconds();
        this.latlng = location;
    }

    public Double getCompassAzimuth() {
		return compassAzimuth;
	}

	public Double getElevation() {
		return elevation;
	}

	public Double getElevationAccuracy() {
		return elevationAccuracy;
	}

	public Double getHeadingAzimuth() {
		return headingAzimuth;
	}

	public Locality getLatLng() {
		return latlng;
	}

	public Double getLatLngAccuracy() {
		return latlngAccuracy;
	}

	public Double getSpeed() {
		return speed;
	}

	public BigDecimal getTimestamp() {
		return timestamp;
	}
}
