package trip.details;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.driver.R;

/**
 * Navigation actions leaving the trip details screen: to the day plan or to the map. Both carry
 * only an action id.
 */
public class TripDetailsFragmentDirections {
  private TripDetailsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionTripDetailsFragmentToDayPlanFragment() {
    return new ActionOnlyNavDirections(R.id.actionTripDetailsFragmentToDayPlanFragment);
  }

  @NonNull
  public static NavDirections actionTripDetailsFragmentToMapV2Fragment() {
    return new ActionOnlyNavDirections(R.id.actionTripDetailsFragmentToMapV2Fragment);
  }
}
