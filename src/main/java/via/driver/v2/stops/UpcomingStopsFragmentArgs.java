/*
 * Holds the three navigation arguments of the upcoming-stops screen. fromBundle reads them from a
 * Bundle into a private map and fills every key, from the bundle or with a default. The typed
 * getters unbox straight from that map, and equals, hashCode and toString all read through those
 * getters. Two instances built from bundles with the same values therefore compare equal and hash
 * alike.
 */
package via.driver.v2.stops;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class UpcomingStopsFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private UpcomingStopsFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static UpcomingStopsFragmentArgs fromBundle(Bundle bundle) {
        UpcomingStopsFragmentArgs upcomingStopsFragmentArgs = new UpcomingStopsFragmentArgs();
        // The class loader is set before any read so the bundle unparcels its contents with this
        // app's classes.
        bundle.setClassLoader(UpcomingStopsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("shouldShowBackButton")) {
            upcomingStopsFragmentArgs.arguments.put("shouldShowBackButton", Boolean.valueOf(bundle.getBoolean("shouldShowBackButton")));
        } else {
            // A missing key defaults to false. A missing isClickable defaults to true, and a
            // missing tripId to an empty string.
            upcomingStopsFragmentArgs.arguments.put("shouldShowBackButton", Boolean.FALSE);
        }
        if (bundle.containsKey("tripId")) {
            String string = bundle.getString("tripId");
            if (string != null) {
                upcomingStopsFragmentArgs.arguments.put("tripId", string);
            } else {
                // A key that is present with a null value is rejected with
                // IllegalArgumentException rather than replaced by the default.
                throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
            }
        } else {
            upcomingStopsFragmentArgs.arguments.put("tripId", "");
        }
        if (bundle.containsKey("isClickable")) {
            upcomingStopsFragmentArgs.arguments.put("isClickable", Boolean.valueOf(bundle.getBoolean("isClickable")));
        } else {
            upcomingStopsFragmentArgs.arguments.put("isClickable", Boolean.TRUE);
        }
        return upcomingStopsFragmentArgs;
    }

    public boolean isClickable() {
        // Unboxing is safe because fromBundle always stores a Boolean under this key; the same
        // holds for shouldShowBackButton.
        return ((Boolean) this.arguments.get("isClickable")).booleanValue();
    }

    public boolean shouldShowBackButton() {
        return ((Boolean) this.arguments.get("shouldShowBackButton")).booleanValue();
    }

    public String getTripId() {
        return (String) this.arguments.get("tripId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UpcomingStopsFragmentArgs upcomingStopsFragmentArgs = (UpcomingStopsFragmentArgs) obj;
        // Key presence always matches for instances from fromBundle, since it fills all three
        // keys, so the value checks decide the result.
        if (this.arguments.containsKey("shouldShowBackButton") != upcomingStopsFragmentArgs.arguments.containsKey("shouldShowBackButton") || shouldShowBackButton() != upcomingStopsFragmentArgs.shouldShowBackButton() || this.arguments.containsKey("tripId") != upcomingStopsFragmentArgs.arguments.containsKey("tripId")) {
            return false;
        }
        if (getTripId() == null ? upcomingStopsFragmentArgs.getTripId() != null : !getTripId().equals(upcomingStopsFragmentArgs.getTripId())) {
            return false;
        }
        if (this.arguments.containsKey("isClickable") != upcomingStopsFragmentArgs.arguments.containsKey("isClickable") || isClickable() != upcomingStopsFragmentArgs.isClickable()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int backButtonHash;
        int tripIdHash = 0;
        if (shouldShowBackButton()) {
            backButtonHash = 1;
        } else {
            backButtonHash = 0;
        }
        // Example: back button true, tripId "a" (hash 97), clickable true gives (1+31)*31 = 992,
        // then (992+97)*31+1 = 33760.
        int result = (backButtonHash + 31) * 31;
        if (getTripId() != null) {
            tripIdHash = getTripId().hashCode();
        }
        if (isClickable()) {
            return ((result + tripIdHash) * 31) + 1;
        }
        return (result + tripIdHash) * 31;
    }

    public String toString() {
        return "UpcomingStopsFragmentArgs{shouldShowBackButton=" + shouldShowBackButton() + ", tripId=" + getTripId() + ", isClickable=" + isClickable() + "}";
    }
}
