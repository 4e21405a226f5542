/*
 * Declares the hook that supplies dependencies to an early-leave station reason fragment.
 */
package app.earlyleave;

import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonFragment;

public interface EarlyLeaveStationReasonInjector {
    void inject(EarlyLeaveStationReasonFragment mFragment);
}
