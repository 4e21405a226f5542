/*
 * Builds NavDirections that carry no arguments, one per global action id in R, for
 * NavigationUtils.navigate or navigateSafely, which follow the action only when the current
 * destination resolves that id. Nothing is stored, and every call returns a new object.
 */
package app.rental;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.driver.R;

/**
 * Global actions of the rental navigation graph: one per rental screen the loading screen forwards to.
 */
public class RentalDirections {
  /**
   * Private and empty, so the class is used only through its static factories.
   */
  private RentalDirections() {
  }

  /**
   * The result of each factory carries an empty argument bundle, so the target screen gets nothing
   * from here.
   */
  @NonNull
  public static NavDirections activeRental() {
    return new ActionOnlyNavDirections(R.id.action_global_activeRental);
  }

  @NonNull
  public static NavDirections rentalManagement() {
    return new ActionOnlyNavDirections(R.id.action_global_rentalManagement);
  }

  @NonNull
  public static NavDirections vehicleInspection() {
    return new ActionOnlyNavDirections(R.id.action_global_vehicleInspection);
  }

  @NonNull
  public static NavDirections skippedRental() {
    return new ActionOnlyNavDirections(R.id.action_global_skippedRental);
  }

  @NonNull
  public static NavDirections driverAttestations() {
    return new ActionOnlyNavDirections(R.id.action_global_driverAttestations);
  }

  @NonNull
  public static NavDirections dayPlan() {
    return new ActionOnlyNavDirections(R.id.action_global_dayPlan);
  }
}
