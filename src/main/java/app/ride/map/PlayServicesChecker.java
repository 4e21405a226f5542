/*
 * Checks whether Google Play services is usable for the given activity. When the problem is one
 * the user can fix, it shows the library's resolution dialog. It also logs the outcome of a
 * location-settings request by its activity result code.
 */
package app.ride.map;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

public class PlayServicesChecker {
    private Activity activity;
    private GoogleApiAvailability availability;
    private boolean errorDialogShown;

    public PlayServicesChecker(Activity activity) {
        this.activity = activity;
        this.availability = GoogleApiAvailability.getInstance();
    }

    public boolean checkPlayServices() {
        int result = availability.isGooglePlayServicesAvailable(activity);
        Timber.d("Check play services, result is %s", result);
        // Any result other than SUCCESS returns false, whether or not a dialog is shown. A dialog
        // appears only for errors the library reports as user-resolvable, and the flag records
        // that one was shown.
        if (result != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(result)) {
                availability.getErrorDialog(activity, result, 45).show();
                errorDialogShown = true;
            }
            return false;
        }
        return true;
    }

    public void onLocationSettingsResult(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                Timber.d("CHECK GPS SETTINGS: All required changes were successfully made");
                break;
            case Activity.RESULT_CANCELED:
                Timber.d("CHECK GPS SETTINGS: The user was asked to change settings, but chose not to");
                break;
            default:
                break;
        }
    }

    public void setErrorDialogShown(boolean shown) {
        this.errorDialogShown = shown;
    }
}
