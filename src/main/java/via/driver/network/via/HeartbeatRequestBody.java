/*
 * Mutable heartbeat payload. The constructor only requests the van-id and who-asking extras; the
 * location observations, projected observations, mock-location flag and route identifier are
 * filled in afterwards through setters and read back through getters.
 */
package via.driver.network.via;

import java.util.List;

import via.driver.model.location.LocationObservation;
import via.driver.network.BaseRequestBodyV1;

/**
 * Class that describes inputs of the Heartbeat Request
 */
public class HeartbeatRequestBody extends BaseRequestBodyV1 {

    private List<LocationObservation> locationData;
    private List<LocationObservation> locationProjectionData;
    private boolean mockLocation;
    private String routeIdentifier;

    /**
     * No field is set here, so a body sent without calling the setters carries null lists, a null
     * route identifier and a false mock flag.
     */
    public HeartbeatRequestBody() {
        super(ExtraReqField.VAN_ID, ExtraReqField.WHO_ASKING);
    }

    /**
     * ---- Getters ----
     */

    public List<LocationObservation> getLocationData() {
        return locationData;
    }

    public List<LocationObservation> getLocationProjectionData() {
        return locationProjectionData;
    }

    public String getRouteIdentifier() {
        return routeIdentifier;
    }

    public boolean isMockLocation() {
        return mockLocation;
    }

    /**
     * ---- Setters ----
     */

    public void setLocationData(List<LocationObservation> locationData) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up in this body.
        this.locationData = locationData;
    }

    public void setLocationProjectionData(List<LocationObservation> locationProjectionData) {
        // Also keeps the caller's reference, so the same list shared elsewhere stays linked to
        // this body.
        this.locationProjectionData = locationProjectionData;
    }

    public void setMockLocation(boolean mockLocation) {
        this.mockLocation = mockLocation;
    }

    public void setRouteIdentifier(String routeIdentifier) {
        this.routeIdentifier = routeIdentifier;
    }
}
