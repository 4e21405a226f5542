package via.driver.ui.activity.map;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import via.driver.R;

/**
 * Navigation actions from the v1 pre-map screen: to the day plan, or to the empty graph that leaves
 * the map showing. Neither takes arguments.
 */
public class PreMapV1FragmentDirections {

    private PreMapV1FragmentDirections() {
    }

    @NonNull
    public static NavDirections actionPreMapV1FragmentToDayPlanFragmentV1() {
        return new ActionOnlyNavDirections(R.id.action_preMapV1Fragment_to_dayPlanFragmentV1);
    }

    @NonNull
    public static NavDirections actionPreMapV1FragmentToEmptyNavGraphFragment() {
        return new ActionOnlyNavDirections(R.id.action_preMapV1Fragment_to_emptyNavGraphFragment);
    }
}
