package vehicleinjection;

import via.driver.v2.vehicle.RiderCountFragment;

/**
 * Entry point of the generated component for RiderCountFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface RiderCountInjector {
    void inject(RiderCountFragment riderCountFragment);
}
