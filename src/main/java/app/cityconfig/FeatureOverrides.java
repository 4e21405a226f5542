package app.cityconfig;

import com.leanplum.Leanplum;
import com.leanplum.annotations.Parser;
import com.leanplum.annotations.Variable;

import via.driver.general.AppContext;

/**
 * Feature switches that the engagement service (Leanplum variables) can turn on for a driver on top
 * of the city config: FeatureFlags ORs each with the config's own flag. They stay off until the
 * service delivers values, which start() asks for once the driver is signed in.
 */
public class FeatureOverrides {

    @Variable
    public static boolean showRidePreferencesMenuItem = false;
    @Variable
    public static boolean isEasyOfflineAvailable = false;
    @Variable
    public static boolean isShiftSwitchPopupEnabled = false;
    @Variable
    public static boolean isDisplayTrafficIndicatorAvailable = false;
    @Variable
    public static boolean isLiveSupportAvailable = false;
    @Variable
    public static boolean isAdvanceDriverCallRiderEnabled = false;
    @Variable
    public static boolean isAutoDriverCallRiderEnabled = false;
    @Variable
    public static boolean isAutoWazeAvailable = false;
    @Variable
    public static boolean isWazeAvailable = false;
    @Variable
    public static boolean isNoShowPromptEnabledReprompt = false;
    @Variable
    public static boolean isNoShowPromptMultipleRiders = false;
    @Variable
    public static boolean isNoShowPromptOneRider = false;
    @Variable
    public static boolean isPayrollIndicatorEnabled = false;
    @Variable
    public static boolean shouldShowPayrollIndicatorInPreshiftScreen = false;
    @Variable
    public static boolean isQuickPayEnabled = false;
    @Variable
    public static boolean isShowNextTurnArrowEnabled = false;
    @Variable
    public static boolean isShowNextTurnTooltipsAvailable = false;
    /** Replaces the title of a stop card whose toll is reimbursed; blank keeps the usual title. */
    @Variable
    public static String stopCardTollReimbursedText = "";

    /**
     * Registers these switches as Leanplum variables and fetches their current values (starting
     * Leanplum when it is not running yet).
     */
    public void start() {
        Parser.parseVariablesForClasses(FeatureOverrides.class);
        if (Leanplum.hasStarted()) {
            Leanplum.forceContentUpdate();
        } else {
            Leanplum.start(AppContext.getApp());
        }
    }
}
