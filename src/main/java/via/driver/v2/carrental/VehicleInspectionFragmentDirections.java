/*
 * Builds the navigation directions for leaving the vehicle inspection screen. Two of them are
 * argument-free actions wrapped in ActionOnlyNavDirections. The third is an ActionToRentalLoading
 * that carries an optional callGetRental flag. The caller gets that action from its factory, may
 * chain setCallGetRental, then hands it to navigation, which reads getActionId and getArguments.
 * An unset flag reads as true in the getter and in the Bundle alike.
 */
package via.driver.v2.carrental;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import app.res.ResourceIds;

import android.os.Bundle;

import java.util.HashMap;

public class VehicleInspectionFragmentDirections {
  @NonNull
  public static NavDirections actionVehicleInspectionFragmentToDayPlanFragment() {
    return new ActionOnlyNavDirections(ResourceIds.vehicleInspectionToRentalLoadingX);
  }

  @NonNull
  public static NavDirections actionVehicleInspectionFragmentToMapV2Fragment() {
    return new ActionOnlyNavDirections(ResourceIds.vehicleInspectionToRentalLoadingY);
  }

  @NonNull
  public static ActionToRentalLoading actionVehicleInspectionFragmentToRentalLoadingFragment() {
    return new ActionToRentalLoading();
  }

  public static class ActionToRentalLoading implements NavDirections {
    /**
     * Contains callGetRental only after setCallGetRental is called; while the map is empty, both
     * the getter and getArguments use true.
     */
    private final HashMap arguments = new HashMap();

    private ActionToRentalLoading() {
    }

    public boolean getCallGetRental() {
      // A missing key yields true, so a new instance reports true without any setter call.
      return arguments.containsKey("callGetRental") ? (boolean) arguments.get("callGetRental") : true;
    }

    @NonNull
    public ActionToRentalLoading setCallGetRental(boolean callGetRental) {
      this.arguments.put("callGetRental", callGetRental) ;
      // Returning this lets the setter chain onto the factory call.
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("callGetRental")) {
        boolean callGetRental = (boolean) arguments.get("callGetRental");
        __result.putBoolean("callGetRental", callGetRental);
      } else {
        // The Bundle always carries callGetRental, so the destination never finds it missing.
        __result.putBoolean("callGetRental", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.vehicleInspectionToRentalLoading;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      @SuppressWarnings("unchecked")
      ActionToRentalLoading that = (ActionToRentalLoading) object;
      // Presence is compared before value, so an explicitly set true differs from an unset
      // instance even though both read true; hashCode still gives the two the same value.
      if (arguments.containsKey("callGetRental") != that.arguments.containsKey("callGetRental")) {
        return false;
      }
      if (getCallGetRental() != that.getCallGetRental()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: a flag of true gives 31*(31*1+1) = 992 before the action id is added, and false
      // gives 961.
      result = 31 * result + (getCallGetRental() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVehicleInspectionFragmentToRentalLoadingFragment("
          + "actionId="
          + getActionId()
          + "){"
          + "callGetRental="
          + getCallGetRental()
          + "}";
    }
  }
}
