/*
 * Builds the argument-free navigation actions out of the active rental screen: to the day plan,
 * the vehicle inspection or the v2 map.
 */
package via.driver.v2.carrental;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.driver.R;

public class ActiveRentalFragmentDirections {
  private ActiveRentalFragmentDirections() {
  }

  @NonNull
  public static NavDirections activeRentalFragmentToDayPlanFragment() {
    // Holds only the action id, so no arguments bundle goes with the navigation.
    return new ActionOnlyNavDirections(R.id.activeRentalFragmentToDayPlanFragment);
  }

  @NonNull
  public static NavDirections activeRentalFragmentToVehicleInspectionFragment() {
    return new ActionOnlyNavDirections(R.id.activeRentalFragmentToVehicleInspectionFragment);
  }

  @NonNull
  public static NavDirections activeRentalFragmentToMapV2Fragment() {
    return new ActionOnlyNavDirections(R.id.activeRentalFragmentToMapV2Fragment);
  }
}
