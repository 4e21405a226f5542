/*
 * Builds navigation directions for the headless nav graph. Three argument-free actions wrap fixed
 * action ids, and builder() returns a CallGetRentalAction that carries a callGetRental flag. That
 * flag reads as true whenever no value is stored, and getArguments, equals, hashCode and toString
 * all read it through that default.
 */
package via.driver.navgraph;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import android.os.Bundle;

import app.res.ResourceIds;
import via.driver.R;

import java.util.HashMap;

public class NavGraphActions {
    public static NavDirections toRentalLoadingAction() {
        return new ActionOnlyNavDirections(ResourceIds.toRentalLoadingAction);
    }


    public static NavDirections toDayPlanAction() {
        return new ActionOnlyNavDirections(R.id.action_headlessNavGraphFragment_to_dayPlanFragmentV1);
    }

    public static NavDirections toLoadingScreen() {
        return new ActionOnlyNavDirections(R.id.action_headlessNavGraphFragment_to_loadingScreenFragment);
    }

    public static CallGetRentalAction builder() {
        return new CallGetRentalAction();
    }

    public static class CallGetRentalAction implements NavDirections {
        /**
         * Raw map keyed by argument name; only the key callGetRental is read, and a stored value
         * must be a Boolean or the casts below throw ClassCastException.
         */
        private final HashMap arguments = new HashMap();

        private CallGetRentalAction() {
        }

        /**
         * A missing key means true, so a fresh builder() result reports true.
         */
        public boolean isCallGetRental() {
            if (!this.arguments.containsKey("callGetRental")) {
                return true;
            }
            return (Boolean) this.arguments.get("callGetRental");
        }

        @Override
        public Bundle getArguments() {
            Bundle __outResult = new Bundle();

            // The bundle always gets callGetRental, using true when nothing was stored, so the
            // destination never sees the key missing.
            if (this.arguments.containsKey("callGetRental")) {
                boolean callGetRental = (Boolean) this.arguments.get("callGetRental");
                __outResult.putBoolean("callGetRental", callGetRental);
            } else {
                __outResult.putBoolean("callGetRental", true);
            }

            return __outResult;
        }

        @Override
        public int getActionId() {
            return ResourceIds.to_rental_loading;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                CallGetRentalAction that = (CallGetRentalAction) object;
                // Compares presence of the key as well as the resolved value, so an explicit true
                // and an absent key (which reads as true) are still unequal.
                if (this.arguments.containsKey("callGetRental") != that.arguments.containsKey("callGetRental")) {
                    return false;
                } else if (this.isCallGetRental() != that.isCallGetRental()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            // Hashes only the resolved value, so the two unequal cases above share a hash, which
            // the equals contract allows; for true the result is 31*(31*1+1)+actionId, i.e.
            // 992+actionId.
            int result = 1;
            result = 31 * result + (this.isCallGetRental() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionHeadlessNavGraphFragmentToRentalLoadingV1Fragment(actionId=" + this.getActionId() + "){callGetRental=" + this.isCallGetRental() + "}";
        }

    }
}
