/*
 * Builds navigation directions for leaving DayPlanFragmentV1: each static method returns the
 * NavDirections for one action id, and all but one are ActionOnlyNavDirections with no arguments.
 * The rental-loading action returns its own class, which keeps an optional callGetRental flag in a
 * map and turns it into a Bundle when navigation reads getArguments.
 */
package via.driver.dayplan;

import androidx.navigation.NavDirections;
import androidx.navigation.ActionOnlyNavDirections;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import via.driver.R;

import java.util.HashMap;

public class DayPlanFragmentDirections {
    @SuppressWarnings("unused")
    @NonNull
    public static NavDirections actionToMain() {
        return new ActionOnlyNavDirections(R.id.action_dayPlanFragmentV1_to_main);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static NavDirections actionToRentals() {
        return new ActionOnlyNavDirections(R.id.action_dayPlanFragmentV1_to_rentals);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static NavDirections actionToShifts() {
        return new ActionOnlyNavDirections(R.id.action_dayPlanFragmentV1_to_shifts);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static ActionToRentalLoadingV1Fragment actionToRentalLoadingV1() {
        return new ActionToRentalLoadingV1Fragment();
    }

    @SuppressWarnings("unused")
    @NonNull
    public static NavDirections actionToSettings() {
        return new ActionOnlyNavDirections(R.id.action_dayPlanFragmentV1_to_settings);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static NavDirections actionToProfile() {
        return new ActionOnlyNavDirections(R.id.action_dayPlanFragmentV1_to_profile);
    }

    public static class ActionToRentalLoadingV1Fragment implements NavDirections {
        /**
         * Raw map whose only key is callGetRental once set; a missing key means the value falls
         * back to true.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private so instances come only from actionToRentalLoadingV1.
         */
        private ActionToRentalLoadingV1Fragment() {
        }

        @NonNull
        public ActionToRentalLoadingV1Fragment setCallGetRental(boolean callGetRental) {
            this.arguments.put("callGetRental", callGetRental);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // The Bundle always carries callGetRental: the stored value when set, true otherwise.
            Bundle __result = new Bundle();
            if (arguments.containsKey("callGetRental")) {
                boolean callGetRental = (Boolean) arguments.get("callGetRental");
                __result.putBoolean("callGetRental", callGetRental);
            } else {
                __result.putBoolean("callGetRental", true);
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            return R.id.action_dayPlanFragmentV1_to_rentalLoadingV1Fragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToRentalLoadingV1Fragment that = (ActionToRentalLoadingV1Fragment) object;
            // An unset flag and an explicit true differ here, though getCallGetRental returns true
            // for both.
            if (arguments.containsKey("callGetRental") != that.arguments.containsKey("callGetRental")) {
                return false;
            }
            if (getCallGetRental() != that.getCallGetRental()) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The hash uses the getter, so unset and explicit true hash alike, which keeps equals
            // and hashCode consistent. With false the result is 961 plus the action id; with true
            // or unset it is 992 plus the action id.
            result = 31 * result + (getCallGetRental() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDayPlanFragmentV1ToRentalLoadingV1Fragment(actionId=" + getActionId() + "){"
                    + "callGetRental=" + getCallGetRental()
                    + "}";
        }

        @SuppressWarnings("unused")
        public boolean getCallGetRental() {
            // Unboxes the stored Boolean, or returns true when the key was never set.
            return arguments.containsKey("callGetRental") ? (boolean) arguments.get("callGetRental") : true;
        }
    }
}
