/*
 * Service area boundary given as an ordered list of vertices, tagged with the ride supplier that
 * serves it, and convertible to overlay points for drawing.
 */
package via.driver.model.location;

import maps.overlays.LatLng2;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.BaseModel;
import via.driver.model.flex.RideSupplier;

public class ServicePolygon extends BaseModel {
	private List<Locality> boundingLatlngs;
	private RideSupplier rideSupplier;

	public ServicePolygon() {
	}

	public List<Locality> getLatLngList() {
		return boundingLatlngs;
	}

	/**
	 * Converts each vertex in order into a new list of fresh LatLng2 objects, so changes to the
	 * result do not affect the stored vertices; an empty boundary gives an empty list.
	 */
	public List<LatLng2> getLatLngPolygon() {
		List<LatLng2> latLngPolygon = new ArrayList<>();
		for (Locality boundingLatLng : boundingLatlngs) {
			latLngPolygon.add(boundingLatLng.getLatLng());
		}
		return latLngPolygon;
	}

	public RideSupplier getRideSupplier() {
		return rideSupplier;
	}
}
