/*
 * Checks whether a package is installed and reads its version name through the package manager,
 * turning lookup failures into false or null instead of exceptions.
 */
package app.util4;

import android.content.pm.PackageManager;

import via.driver.general.AppContext;

public class PackageUtils {
    public static boolean isInstalled(String packageName) {
        try {
            return AppContext.getApp().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES) != null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static String getVersionName(String packageName) {
        // Returns null early for an absent package, and any later failure is still caught below.
        if (!isInstalled(packageName)) return null;

        try {
            return AppContext.getApp()
                    .getPackageManager().getPackageInfo(packageName, 1).versionName;
        } catch (Throwable th) {
            return null;
        }
    }
}
