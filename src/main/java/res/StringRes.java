/*
 * Mirrors a set of R.string entries as static final int fields, one per resource name, so callers
 * take string ids from here rather than from R. Each value is an id to be resolved through
 * Resources, not the text itself; names are sorted in ASCII order with capitals first.
 */
package res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class StringRes {

    /**
     * Private so the class is never instantiated.
     */
    private StringRes() {
    }

    /**
     * The short names match R.string's entries letter for letter, each copying the entry of the
     * same name.
     */
    public static final int Gd = R.string.Gd;
    public static final int Q = R.string.Q;
    public static final int Qa = R.string.Qa;
    public static final int cancel = R.string.cancel;
    public static final int citiesLoadError = R.string.citiesLoadError;
    public static final int g1 = R.string.g1;
    public static final int h0 = R.string.h0;
    public static final int h3 = R.string.h3;
    public static final int item_click_label = R.string.item_click_label;
    public static final int link_label = R.string.link_label;
    public static final int not_ready_subtitle = R.string.not_ready_subtitle;
    public static final int ready_to_start_subtitle = R.string.ready_to_start_subtitle;
    /**
     * retry here and StringIds.retryButton are separate resources with different ids.
     */
    public static final int retry = R.string.retry;
    public static final int settings = R.string.settings;
    public static final int settingsTitle = R.string.settingsTitle;
    public static final int startShiftNextTripTitle = R.string.startShiftNextTripTitle;
    public static final int switchService = R.string.switchService;
    public static final int switchServiceAvailable = R.string.switchServiceAvailable;
    public static final int switchServiceUnavailable = R.string.switchServiceUnavailable;
    public static final int switchServiceWarning = R.string.switchServiceWarning;
    public static final int tripEndedNextTripTitle = R.string.tripEndedNextTripTitle;
    public static final int tripEndedSubtitle = R.string.tripEndedSubtitle;
    public static final int u4 = R.string.u4;
    public static final int vehicle_condition = R.string.vehicle_condition;
    public static final int x4 = R.string.x4;
}
