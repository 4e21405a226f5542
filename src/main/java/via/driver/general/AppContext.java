/*
 * Keeps the running ViaDriverApp in a static field and lazily builds three shared helpers from it:
 * an event bus, driver preferences and string preferences. setApp must run first, and
 * ViaDriverApp.onCreate does this early. Until then getApp throws IllegalStateException, and so
 * does each lazy getter that has nothing cached. No code here nulls a helper once it is built, so
 * it is kept for the life of the class.
 */
package via.driver.general;

import android.content.res.Resources;

import bus.AppEventBus;
import bus.DefaultAppEventBus;

import app.settings.DriverPrefs;
import app.settings.StringPreferences;

public class AppContext {

    private static ViaDriverApp app;

    private static AppEventBus appAdapter;

    private static DriverPrefs configAdapter;

    private static StringPreferences cityAdapter;

    public static AppEventBus getAppAdapter() {
        AppEventBus appAdapter2 = appAdapter;
        if (appAdapter2 != null) {
            return appAdapter2;
        }
        // The check runs only on a cache miss, so a helper built earlier is returned without it.
        checkInitialized();
        DefaultAppEventBus appAdapterImpl = new DefaultAppEventBus();
        appAdapter = appAdapterImpl;
        return appAdapterImpl;
    }

    private static void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("AppAdapter was not initialized");
        }
    }

    public static ViaDriverApp getApp() {
        checkInitialized();
        return app;
    }

    public static StringPreferences getCityAdapter() {
        StringPreferences cityAdapter2 = cityAdapter;
        if (cityAdapter2 != null) {
            return cityAdapter2;
        }
        checkInitialized();
        StringPreferences cityAdapterImpl = new StringPreferences(app);
        cityAdapter = cityAdapterImpl;
        return cityAdapterImpl;
    }

    static synchronized void setApp(ViaDriverApp viaDriverApp) {
        app = viaDriverApp;
    }

    public static boolean isAppInBackground() {
        return !app.hasStartedActivities();
    }

    /**
     * Compares the stored minor version code with 931000005, the same number reportAppVersion
     * sends as version_code. For example, a stored 930000000 gives true, and 931000005 gives
     * false.
     */
    public static boolean isLegacyCity() {
        return getConfigAdapter().getMinorVersionCode() < 931000005;
    }

    public static boolean isInitialized() {
        return app != null;
    }

    public static Resources getResources() {
        return ViaDriverApp.getLocalizedResources(app);
    }

    /**
     * Writes both codes through the lazily built DriverPrefs. ViaDriverApp calls this for a legacy
     * city, right after reportAppVersion has sent the old stored codes.
     */
    public static void refreshCityConfig() {
        getConfigAdapter().saveMinorVersionCode();
        getConfigAdapter().saveMajorVersionCode();
    }

    public static DriverPrefs getConfigAdapter() {
        DriverPrefs configAdapter2 = configAdapter;
        if (configAdapter2 != null) {
            return configAdapter2;
        }
        checkInitialized();
        DriverPrefs driverPrefs = new DriverPrefs(app);
        configAdapter = driverPrefs;
        return driverPrefs;
    }
}
