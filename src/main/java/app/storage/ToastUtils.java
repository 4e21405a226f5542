/*
 * Shows a string resource as a long toast through the application context, needing no activity.
 */
package app.storage;

import android.widget.Toast;

import via.driver.general.AppContext;

public class ToastUtils {
    public static void showToast(int stringResourceId) {
        Toast.makeText(AppContext.getApp(), stringResourceId, Toast.LENGTH_LONG).show();
    }
}
