/*
 * Read-only description of a location as shown to a user: coordinates, bearing, street address,
 * corner, intersection, business name and a short description.
 */
package via.driver.model.location;

import via.driver.model.BaseModel;

public class UserVisibleLocation extends BaseModel {
    private Address address;

    /**
     * A primitive double, so it reads 0.0 when no bearing was given; its units are not fixed here.
     */
    private double bearing;

    private String corner;
    private String intersectionName;
    private Locality latlng;
    private String placeOfBusiness;
    private String shortDescription;

    public Address getAddress() {
        return address;
    }

    public double getBearing() {
        return bearing;
    }

    public String getCorner() {
        return corner;
    }

    public String getIntersectionName() {
        return intersectionName;
    }

    public Locality getLatlng() {
        return latlng;
    }

    public String getPlaceOfBusiness() {
        return placeOfBusiness;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
