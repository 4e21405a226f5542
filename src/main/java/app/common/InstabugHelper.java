/*
 * Reads the city's Instabug settings to start or stop the Instabug SDK, and gives the rest of the
 * app guarded wrappers for logging, user identity, logout and non-fatal exception reports. setup
 * must run first: it sets the static initialized flag, and every other public method checks
 * isEnabled, which needs that flag and the SDK's own enabled state, so calls made before setup, or
 * after a disabling setup, do nothing. When a report is submitted, the SDK calls attachLogFile,
 * which adds the locator log file.
 */
package app.common;

import android.app.Application;
import android.net.Uri;

import com.instabug.bug.BugReporting;
import com.instabug.crash.CrashReporting;
import com.instabug.crash.models.IBGNonFatalException;
import com.instabug.library.Feature;
import com.instabug.library.IssueType;
import com.instabug.library.ReproConfigurations;
import com.instabug.library.ReproMode;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.logging.InstabugLog;
import com.instabug.library.model.Report;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.Map;

import app.res.ResourceIds2;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.response.config.tools.instabug.Instabug;

public class InstabugHelper {

    /**
     * Set only by setup: true after a successful enable, false after a later setup finds the
     * feature turned off.
     */
    private static boolean initialized;

    public static void setup(Application application) {
        Instabug instabugConfig = ViaDriverApp.getConfigStore().getCityConfig().tools.instabug;

        // Calling setup again with the feature still enabled rebuilds and enables the SDK again.
        if (instabugConfig.enabled) {
            // One repro mode, with or without screenshots as the config says, is applied to every
            // issue type below.
            int reproStepsMode = instabugConfig.addScreenshotToReport ?
                    ReproMode.EnableWithScreenshots : ReproMode.EnableWithNoScreenshots;

            // The SDK app token comes from a string resource, not from the city config.
            new com.instabug.library.Instabug.Builder(application, application.getString(ResourceIds2.instabugId))
                    .setInstabugLogState(Feature.State.ENABLED)
                    .setConsoleLogState(Feature.State.DISABLED)
                    .setReproConfigurations(new ReproConfigurations.Builder()
                            .setIssueMode(IssueType.All, reproStepsMode)
                            .build())
                    .setInvocationEvents(instabugConfig.screenshotTriggerEnabled ? InstabugInvocationEvent.SCREENSHOT : InstabugInvocationEvent.NONE)
                    .build();

            // no report types enabled
            BugReporting.setReportTypes(0);
            // Only the first attachment type follows the config's screenshot flag; the other three
            // are always off.
            BugReporting.setAttachmentTypesEnabled(instabugConfig.addScreenshotToReport, false, false, false);

            // Registered before enable so every submitted report goes through attachLogFile.
            com.instabug.library.Instabug.onReportSubmitHandler(InstabugHelper::attachLogFile);

            com.instabug.library.Instabug.setWelcomeMessageState(WelcomeMessage.State.DISABLED);

            com.instabug.library.Instabug.enable();

            initialized = true;

        } else if (initialized) {
            // Disabling happens only if an earlier setup enabled the SDK, so a city that never had
            // it enabled makes no SDK call.
            com.instabug.library.Instabug.disable();
            initialized = false;
        }
    }

    public static boolean isEnabled() {
        // Both conditions are needed: the flag shows setup enabled the SDK, and the SDK may still
        // have been disabled elsewhere.
        return initialized && com.instabug.library.Instabug.isEnabled();
    }

    /**
     * Any exception while building or attaching the log file is caught and dropped, so the report
     * is still submitted, only without the file.
     */
    private static void attachLogFile(Report report) {
        try {
            Uri uri = Uri.fromFile(LogManager.buildLocatorLogs());
            com.instabug.library.Instabug.addFileAttachment(uri, "locator_logs.txt");
        } catch (Exception e) {
        }
    }

    /**
     * Flattens the attributes into one debug log line, e.g. "login" with {a=1} gives "event name:
     * login, attributes: key: a, value: 1 "; an empty map leaves the attributes part blank.
     */
    public static void logEvent(String eventName, Map<String, String> attributes) {
        if (isEnabled()) {
            StringBuilder attributesFormatted = new StringBuilder();

            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                attributesFormatted.append(String.format("key: %s, value: %s ", entry.getKey(), entry.getValue()));
            }

            InstabugLog.d(String.format("event name: %s, attributes: %s", eventName, attributesFormatted.toString()));
        }
    }

    public static void logout() {
        if (isEnabled()) {
            com.instabug.library.Instabug.logoutUser();
        }
    }

    /**
     * Sets the Instabug user from the driver id and adds city id, driver id and city name as user
     * attributes, all read from the current config.
     */
    public static void identifyUser() {
        if (isEnabled()) {
            com.instabug.library.Instabug.identifyUser(
                    AppContext.getConfigAdapter().getDriverId(),
                    AppContext.getConfigAdapter().getDriverId());

            com.instabug.library.Instabug.setUserAttribute("city_id", String.valueOf(ViaDriverApp.getConfigStore().getCityConfig().getCityId()));
            com.instabug.library.Instabug.setUserAttribute("driver_id", AppContext.getConfigAdapter().getDriverId());
            com.instabug.library.Instabug.setUserAttribute("city_name", ViaDriverApp.getConfigStore().getCityConfig().cityName);
        }
    }

    public static void reportException(Exception e) {
        if (isEnabled()) {
            // Every exception reported here shares the same fixed fingerprint, so the SDK groups
            // them together.
            CrashReporting.report(new IBGNonFatalException.Builder(e)
                    .setFingerprint("StartForeground::")
                    .build());
        }
    }
}
