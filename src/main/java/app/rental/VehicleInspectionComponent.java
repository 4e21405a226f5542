package app.rental;

import via.driver.v2.carrental.VehicleInspectionFragment;

/**
 * Entry point of the generated component for VehicleInspectionFragment: its Hilt base casts the component to this
 * type and calls inject once, when the fragment is attached.
 */
public interface VehicleInspectionComponent {
    void inject(VehicleInspectionFragment vehicleInspectionFragment);
}
