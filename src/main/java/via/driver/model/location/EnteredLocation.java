/*
 * Model pairing a typed search term with its geocoded address text and coordinates.
 */
package via.driver.model.location;

import via.driver.model.BaseModel;

public class EnteredLocation extends BaseModel {
	private String geocodedAddress;
	private Locality latlng;
	private String searchTerm;

	public String getGeocodedAddress() {
		return geocodedAddress;
	}

	public Locality getLatLng() {
		return latlng;
	}

	public String getSearchTerm() {
		return searchTerm;
	}
}
