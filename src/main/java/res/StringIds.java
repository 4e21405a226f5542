/*
 * Gives each string resource a field in this class so callers can pass string ids around without
 * touching R directly. Every field is a static final int copied from the R.string entry of the
 * same name; it holds an id, not text, so the text comes from a Resources or Context lookup. Names
 * run in ASCII order, so all capitalised names come before the lower-case ones.
 */
package res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class StringIds {

    /**
     * Kept private so the class is only a set of static fields and is never instantiated.
     */
    private StringIds() {
    }

    /**
     * Resource ids are assigned when the app is built and can change from one build to the next,
     * so keep these values in memory only and never save or send the number itself.
     */
    public static final int IDS_ACCESSIBILITY_ETA = R.string.IDS_ACCESSIBILITY_ETA;
    public static final int IDS_CANCEL_LIST_TITLE = R.string.IDS_CANCEL_LIST_TITLE;
    public static final int IDS_FIXED_LINE_STOP = R.string.IDS_FIXED_LINE_STOP;
    public static final int IDS_FOLLOWING_STOP = R.string.IDS_FOLLOWING_STOP;
    public static final int IDS_HIDDEN_STOP = R.string.IDS_HIDDEN_STOP;
    public static final int IDS_LIST_TITLE_CE_PICKUP_ORDER = R.string.IDS_LIST_TITLE_CE_PICKUP_ORDER;
    public static final int IDS_NEXT_STOP = R.string.IDS_NEXT_STOP;
    public static final int IDS_RIDER_NAME_FALLBACK = R.string.IDS_RIDER_NAME_FALLBACK;
    public static final int IDS_STOP = R.string.IDS_STOP;
    public static final int action_button_default = R.string.action_button_default;
    public static final int action_button_via_cal = R.string.action_button_via_cal;
    public static final int alert_banner_subtitle = R.string.alert_banner_subtitle;
    public static final int app_is_offline_text = R.string.app_is_offline_text;
    public static final int back = R.string.back;
    public static final int breakLabel = R.string.breakLabel;
    public static final int busRouteScreenName = R.string.busRouteScreenName;
    public static final int callSupport = R.string.callSupport;
    public static final int categoryAnnouncements = R.string.categoryAnnouncements;
    public static final int categoryPromotions = R.string.categoryPromotions;
    public static final int categoryRates = R.string.categoryRates;
    public static final int categoryRockets = R.string.categoryRockets;
    /**
     * The codeOption fields are separate resources with distinct ids; codeOptionTitle sits among
     * them only because of the alphabetical order.
     */
    public static final int codeOptionEmail = R.string.codeOptionEmail;
    public static final int codeOptionEmailSupport = R.string.codeOptionEmailSupport;
    public static final int codeOptionPhoneCall = R.string.codeOptionPhoneCall;
    public static final int codeOptionResendSms = R.string.codeOptionResendSms;
    public static final int codeOptionSupportCall = R.string.codeOptionSupportCall;
    public static final int codeOptionTemporaryPassword = R.string.codeOptionTemporaryPassword;
    public static final int codeOptionTitle = R.string.codeOptionTitle;
    public static final int connectionErrorMessage = R.string.connectionErrorMessage;
    public static final int contactSupportButton = R.string.contactSupportButton;
    public static final int defaultNegativeButton = R.string.defaultNegativeButton;
    public static final int defaultPositiveButton = R.string.defaultPositiveButton;
    public static final int dv = R.string.dv;
    public static final int emailSupportOtherIssue = R.string.emailSupportOtherIssue;
    public static final int emailSupportPayIssue = R.string.emailSupportPayIssue;
    public static final int errorWithType = R.string.errorWithType;
    public static final int eventLoginError = R.string.eventLoginError;
    public static final int eventSupportRequest = R.string.eventSupportRequest;
    public static final int event_open_sign_up = R.string.event_open_sign_up;
    public static final int hiddenWaitLabel = R.string.hiddenWaitLabel;
    public static final int inboxActiveHours = R.string.inboxActiveHours;
    public static final int jsonCategory = R.string.jsonCategory;
    public static final int jsonHasAction = R.string.jsonHasAction;
    public static final int no_internet_connection_banner_subtitle = R.string.no_internet_connection_banner_subtitle;
    public static final int open_menu = R.string.open_menu;
    /**
     * Strings.paramCityId and Strings.paramConsentType read the same R.string entries as this
     * field and the one below, so both classes hand out equal values for them.
     */
    public static final int paramCityId = R.string.paramCityId;
    public static final int paramConsentType = R.string.paramConsentType;
    public static final int paramErrorMessage = R.string.paramErrorMessage;
    public static final int paramExceptionType = R.string.paramExceptionType;
    public static final int param_call_to_action = R.string.param_call_to_action;
    /**
     * param_consent_type is a separate resource from paramConsentType two lines above, with its
     * own id; the two names are not interchangeable.
     */
    public static final int param_consent_type = R.string.param_consent_type;
    /**
     * param_driver_id differs likewise from Strings.paramDriverId, which reads
     * R.string.paramDriverId.
     */
    public static final int param_driver_id = R.string.param_driver_id;
    public static final int reportAppIssue = R.string.reportAppIssue;
    public static final int reportMapIssue = R.string.reportMapIssue;
    /**
     * retryButton is its own resource, apart from StringRes.retry, so the two ids differ.
     */
    public static final int retryButton = R.string.retryButton;
    public static final int sessionErrorMessage = R.string.sessionErrorMessage;
    public static final int sessionErrorTitle = R.string.sessionErrorTitle;
    public static final int settingsButton = R.string.settingsButton;
    public static final int stg = R.string.stg;
    public static final int student_scan_unexpect_rit_message = R.string.student_scan_unexpect_rit_message;
    public static final int subtitle_no_shifts = R.string.subtitle_no_shifts;
    public static final int subtitle_spontaneous_shift = R.string.subtitle_spontaneous_shift;
    public static final int sv = R.string.sv;
    public static final int timeliness_label_format = R.string.timeliness_label_format;
    public static final int title_no_shifts = R.string.title_no_shifts;
    public static final int title_spontaneous_shift = R.string.title_spontaneous_shift;
    /**
     * A field whose resource is renamed or removed stops compiling here, since each initialiser
     * names its R entry directly.
     */
    public static final int username_pending_city_id = R.string.username_pending_city_id;
    public static final int username_pending_user_id = R.string.username_pending_user_id;
    public static final int value_sign_up = R.string.value_sign_up;
    public static final int waitLabel = R.string.waitLabel;
    /**
     * The last field; adding one needs only the matching R.string entry to exist, since nothing
     * else in the class refers to the list.
     */
    public static final int yesterdayTs = R.string.yesterdayTs;
}
