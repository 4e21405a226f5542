/*
 * Automatic rider call settings: trigger time before no-show, availability per shift mode,
 * animation duration, and conditions narrowing when it triggers, all off or zero by default.
 */
package via.driver.network.response.config.features.ride.call_rider;

import via.driver.model.BaseModel;

public class Auto extends BaseModel {
    public boolean enabled;
    public int remainingTimeUntilNoShowToInitiateCall;
    public boolean availableInFlex;
    public boolean availableInBlue;
    public int animationDuration;
    public boolean triggerOnlyWhenEmptyVan;
    public boolean triggerOnlyWhenNoUpcomingTasks;
}
