/*
 * Rider notes settings: toggles for before and after arrival, auto-open choices for pickup and
 * dropoff, and an auto-close timer.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class RiderNotes extends BaseModel {
    public BaseFeatureToggle preArrivedLocation = new BaseFeatureToggle();
    public BaseFeatureToggle postArrivedLocation = new BaseFeatureToggle();
    public boolean displayWhenTappingTaskCard;
    public boolean autoOpenRiderNotesForPickup;
    public boolean autoOpenRiderNotesForDropoff;
    public boolean autoCloseRiderNotes = false; //Auto-closing of RiderNotes page enabled.
    /**
     * Defaults to 120 seconds, two minutes, and pairs with autoCloseRiderNotes, which defaults to
     * off.
     */
    public int delayToCloseRiderNotesInSeconds = 120; // delay in seconds before the Page auto-closes
    public boolean displayConcessionsList = true;
    public DisplayTravelReason displayTravelReason = new DisplayTravelReason();
}
