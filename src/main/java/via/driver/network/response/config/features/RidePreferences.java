/*
 * Controls the ride preferences menu item, hidden by default, and names an account page,
 * "ridepreferences" by default.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class RidePreferences extends BaseModel {
    public boolean menuShowRidePreferencesMenuItem;
    public String ridePreferencesAccountPageName = "ridepreferences";
}
