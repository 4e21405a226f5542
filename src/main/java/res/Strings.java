/*
 * Holds string resource ids as static final int fields copied from R.string under identical names,
 * so callers read them from this class. The values are ids for a Resources or Context lookup, and
 * R fixes them at build time, so they are only meaningful within the build that made them.
 */
package res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class Strings {

    /**
     * Private so the class is never instantiated; only its static fields are read.
     */
    private Strings() {
    }

    public static final int actionLogout = R.string.actionLogout;
    public static final int actionSignup = R.string.actionSignup;
    public static final int cityConfigErrorTitle = R.string.cityConfigErrorTitle;
    public static final int cityCycleTitle = R.string.cityCycleTitle;
    public static final int cityErrorCodeMessage = R.string.cityErrorCodeMessage;
    public static final int cityErrorMessage = R.string.cityErrorMessage;
    public static final int cityErrorTitle = R.string.cityErrorTitle;
    public static final int enableLocationButton = R.string.enableLocationButton;
    public static final int eventLogout = R.string.eventLogout;
    public static final int eventSignupLinkTapped = R.string.eventSignupLinkTapped;
    public static final int footer_version_format = R.string.footer_version_format;
    public static final int launchSubtitle = R.string.launchSubtitle;
    public static final int launchTextArg = R.string.launchTextArg;
    public static final int launchTitle = R.string.launchTitle;
    public static final int openSettingsButton = R.string.openSettingsButton;
    public static final int paramAction = R.string.paramAction;
    /**
     * paramCityId and paramConsentType read the same R.string entries as the fields of those names
     * in StringIds, so either class yields the same id.
     */
    public static final int paramCityId = R.string.paramCityId;
    public static final int paramConsentType = R.string.paramConsentType;
    /**
     * paramDriverId is a different resource from StringIds.param_driver_id, so the two ids differ.
     */
    public static final int paramDriverId = R.string.paramDriverId;
    public static final int permissionDeniedSubtitle = R.string.permissionDeniedSubtitle;
    public static final int permissionTitle = R.string.permissionTitle;
    public static final int rate_label = R.string.rate_label;
    public static final int title_disabled = R.string.title_disabled;
    public static final int title_enabled = R.string.title_enabled;
    public static final int upcoming_trips_run_id = R.string.upcoming_trips_run_id;
}
