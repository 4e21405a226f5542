/*
 * Holds the single boolean navigation argument callGetRental, read from a Bundle. fromBundle is
 * the only way to build an instance, because the constructor is private, and it always stores a
 * value. As a result getCallGetRental never unboxes a missing entry.
 */
package app.bluetooth;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;

public class RentalLoadingFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private RentalLoadingFragmentArgs() {
    }

    public static RentalLoadingFragmentArgs fromBundle(Bundle bundle) {
        RentalLoadingFragmentArgs arguments = new RentalLoadingFragmentArgs();
        // Sets the class loader before any read so the Bundle can unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(RentalLoadingFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("callGetRental")) {
            boolean callGetRental = bundle.getBoolean("callGetRental");
            arguments.arguments.put("callGetRental", Boolean.valueOf(callGetRental));
        } else {
            // A missing key falls back to true; for example, an empty Bundle gives
            // getCallGetRental() == true.
            arguments.arguments.put("callGetRental", true);
        }
        return arguments;
    }

    public boolean getCallGetRental() {
        return (Boolean) this.arguments.get("callGetRental");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RentalLoadingFragmentArgs that = (RentalLoadingFragmentArgs) object;
        // After fromBundle both sides always hold the key, so the comparison in practice comes
        // down to the boolean value.
        if (this.arguments.containsKey("callGetRental") != that.arguments.containsKey("callGetRental")) {
            return false;
        }
        return getCallGetRental() == that.getCallGetRental();
    }

    public int hashCode() {
        int result = 1;
        // The hash depends only on the flag, 32 for true and 31 for false, which keeps it
        // consistent with equals.
        return (31 * result) + (getCallGetRental() ? 1 : 0);
    }

    public String toString() {
        return "RentalLoadingV1FragmentArgs{callGetRental=" + getCallGetRental() + "}";
    }
}
