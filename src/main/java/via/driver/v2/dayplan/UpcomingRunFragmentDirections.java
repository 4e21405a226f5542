/*
 * Provides the one outgoing action, from the upcoming-run screen to the upcoming-stops
 * destination, as a NavDirections object with three optional arguments. A caller gets a fresh
 * instance from actionToUpcomingStops and chains any setters; the consumer then reads getActionId
 * and getArguments. Any argument left unset falls back to a default when the Bundle is built.
 */
package via.driver.v2.dayplan;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import java.util.HashMap;
import app.res.ResourceIds;

public class UpcomingRunFragmentDirections {

    @NonNull
    public static ActionToUpcomingStops actionToUpcomingStops() {
        return new ActionToUpcomingStops();
    }

    public static class ActionToUpcomingStops implements NavDirections {
        /**
         * Holds only the arguments set through the setters; a missing key means that argument's
         * default applies.
         */
        private final HashMap arguments = new HashMap();

        private ActionToUpcomingStops() {
        }

        @NonNull
        public ActionToUpcomingStops setShouldShowBackButton(boolean shouldShowBackButton) {
            // Each setter returns this for chaining, and a repeat call replaces the earlier value.
            this.arguments.put("shouldShowBackButton", shouldShowBackButton);
            return this;
        }

        @NonNull
        public ActionToUpcomingStops setTripId(@NonNull String tripId) {
            // Null is rejected here, so any tripId that is stored is non-null.
            if (tripId == null) {
                throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("tripId", tripId);
            return this;
        }

        @NonNull
        public ActionToUpcomingStops setClickable(boolean isClickable) {
            this.arguments.put("isClickable", isClickable);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("shouldShowBackButton")) {
                boolean shouldShowBackButton = (boolean) arguments.get("shouldShowBackButton");
                __result.putBoolean("shouldShowBackButton", shouldShowBackButton);
            } else {
                // Unset shouldShowBackButton is sent as false and unset isClickable as true, so
                // the Bundle always holds all three keys.
                __result.putBoolean("shouldShowBackButton", false);
            }
            if (arguments.containsKey("tripId")) {
                String tripId = (String) arguments.get("tripId");
                __result.putString("tripId", tripId);
            } else {
                // An unset tripId is sent as the empty string, so the destination always finds a
                // tripId key.
                __result.putString("tripId", "");
            }
            if (arguments.containsKey("isClickable")) {
                boolean isClickable = (boolean) arguments.get("isClickable");
                __result.putBoolean("isClickable", isClickable);
            } else {
                __result.putBoolean("isClickable", true);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionToUpcomingStops;
        }

        public boolean shouldShowBackButton() {
            return arguments.containsKey("shouldShowBackButton") ? (boolean) arguments.get("shouldShowBackButton") : false;
        }

        @NonNull
        public String getTripId() {
            // Unlike the other getters, this one applies no default: before setTripId is called it
            // returns null, whereas getArguments sends the empty string.
            return (String) arguments.get("tripId");
        }

        public boolean isClickable() {
            return arguments.containsKey("isClickable") ? (boolean) arguments.get("isClickable") : true;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToUpcomingStops that = (ActionToUpcomingStops) object;
            if (arguments.containsKey("shouldShowBackButton") != that.arguments.containsKey("shouldShowBackButton")) {
                return false;
            }
            if (shouldShowBackButton() != that.shouldShowBackButton()) {
                return false;
            }
            // Key presence counts, so setting a value equal to its default still makes the action
            // differ from one that was left unset.
            if (arguments.containsKey("tripId") != that.arguments.containsKey("tripId")) {
                return false;
            }
            if (getTripId() != null ? !getTripId().equals(that.getTripId()) : that.getTripId() != null) {
                return false;
            }
            if (arguments.containsKey("isClickable") != that.arguments.containsKey("isClickable")) {
                return false;
            }
            if (isClickable() != that.isClickable()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fresh action hashes as ((31*1+0)*31+0)*31+1 = 29792, then 29792*31 + actionId =
            // 923552 + actionId.
            int result = 1;
            result = 31 * result + (shouldShowBackButton() ? 1 : 0);
            result = 31 * result + (getTripId() != null ? getTripId().hashCode() : 0);
            result = 31 * result + (isClickable() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDayPlanUpcomingRunFragmentToUpcomingStopsFragment(actionId=" + getActionId() + "){"
                    + "shouldShowBackButton=" + shouldShowBackButton()
                    + ", tripId=" + getTripId()
                    + ", isClickable=" + isClickable()
                    + "}";
        }
    }
}
