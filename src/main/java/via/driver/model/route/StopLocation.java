/*
 * Describes where a stop is: its coordinates plus intersection, short address and
 * place-of-business text. The copy constructor duplicates all four values and equals compares all
 * four. formatIntersection strips a configured prefix from the intersection text in place, and
 * getSubAddress joins the two address strings through a string resource.
 */
package via.driver.model.route;

import app.res.ResourceIds2;

import java.io.Serializable;

import app.common.StringHelper;

import via.driver.general.AppContext;
import via.driver.model.BaseModel;
import via.driver.model.location.Locality;

public class StopLocation extends BaseModel implements Serializable {
    private Locality latlng;
    private String intersectionDescription;
    private String shortAddress;
    private String placeOfBusiness;

    /**
     * Deep-copies the locality. The strings are shared references, and Java strings cannot be
     * changed.
     */
    public StopLocation(StopLocation stopLocation){
        latlng = new Locality(stopLocation.getLocality());
        intersectionDescription = stopLocation.intersectionDescription;
        shortAddress  = stopLocation.shortAddress;
        placeOfBusiness = stopLocation.placeOfBusiness;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StopLocation)) return false;

        StopLocation that = (StopLocation) o;

        // Needs a non-null locality on this object. The three text fields may be null, and two
        // nulls compare equal.
        if (!latlng.equals(that.latlng)) return false;
        if (getIntersectionDescription() != null ? !getIntersectionDescription().equals(that.getIntersectionDescription()) : that.getIntersectionDescription() != null)
            return false;
        if (getShortAddress() != null ? !getShortAddress().equals(that.getShortAddress()) : that.getShortAddress() != null)
            return false;
        return getPlaceOfBusiness() != null ? getPlaceOfBusiness().equals(that.getPlaceOfBusiness()) : that.getPlaceOfBusiness() == null;

    }

    public void formatIntersection() {
        if(intersectionDescription != null) {
            // replaceFirst treats the resource string as a regular expression and removes only its
            // first match, so a second call can remove a later match as well.
            intersectionDescription = intersectionDescription.replaceFirst(AppContext.getResources().getString(ResourceIds2.INTERSECTION_PREFIX_STRING),"");
        }
    }

    public String getIntersectionDescription() {
        return intersectionDescription;
    }

    public Locality getLocality() {
        return latlng;
    }

    public String getPlaceOfBusiness() {
        return placeOfBusiness;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    /**
     * Falls back to whichever part is present. A blank short address gives the place of business,
     * a blank place gives the short address, and only when both are present are they combined
     * through SUB_ADDRESS_FORMAT.
     */
    public String getSubAddress(){
        if(StringHelper.isBlank(getShortAddress())){
            return getPlaceOfBusiness();
        } else if(StringHelper.isBlank(getPlaceOfBusiness())){
            return getShortAddress();
        } else {
            return AppContext.getResources().getString(ResourceIds2.SUB_ADDRESS_FORMAT, getShortAddress(), getPlaceOfBusiness());
        }
    }

    public void setIntersectionDescription(String intersectionDescription) {
        this.intersectionDescription = intersectionDescription;
    }

    public void setPlaceOfBusiness(String placeOfBusiness) {
        this.placeOfBusiness = placeOfBusiness;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }
}
