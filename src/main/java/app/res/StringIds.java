/*
 * Holds R.string ids under the exact names R uses, camelCase and snake_case alike, so each field
 * equals the R field of the same name. Names ending in Key or Event still hold only a resource id,
 * and their text has to be fetched through Resources.getString.
 */
package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class StringIds {

    /**
     * Private, so the class holds only static ids.
     */
    private StringIds() {
    }

    public static final int add_a_rider = R.string.add_a_rider;
    public static final int car_rental_active = R.string.car_rental_active;
    public static final int config_friendly_drop_off_text_log = R.string.config_friendly_drop_off_text_log;
    public static final int consentKey = R.string.consentKey;
    public static final int contentDescription = R.string.contentDescription;
    public static final int content_description_language_button = R.string.content_description_language_button;
    public static final int day_plan_title_statement_shifts = R.string.day_plan_title_statement_shifts;
    public static final int defaultQueueType = R.string.defaultQueueType;
    public static final int dropoff_all = R.string.dropoff_all;
    public static final int follow_package_scan_on_rider = R.string.follow_package_scan_on_rider;
    public static final int leave_station = R.string.leave_station;
    public static final int markerLatKey = R.string.markerLatKey;
    public static final int markerLngKey = R.string.markerLngKey;
    public static final int open_scanner = R.string.open_scanner;
    public static final int panic_button_card_content_description = R.string.panic_button_card_content_description;
    public static final int pre_journey_accessibilities = R.string.pre_journey_accessibilities;
    public static final int queueLengthKey = R.string.queueLengthKey;
    public static final int queueNameKey = R.string.queueNameKey;
    public static final int queueShownEvent = R.string.queueShownEvent;
    public static final int queueTypeKey = R.string.queueTypeKey;
    public static final int rental_title = R.string.rental_title;
    public static final int search_a_rider = R.string.search_a_rider;
    public static final int sub_service_title_default = R.string.sub_service_title_default;
    /**
     * The timeliness_early and timeliness_late names also appear in ColorIds, where they are
     * colour ids. A file that imports both classes statically must qualify them, and passing one
     * where the other is expected looks up the wrong resource type.
     */
    public static final int timeliness_details = R.string.timeliness_details;
    public static final int timeliness_early = R.string.timeliness_early;
    public static final int timeliness_early_arrived = R.string.timeliness_early_arrived;
    public static final int timeliness_future_stops_late = R.string.timeliness_future_stops_late;
    public static final int timeliness_late = R.string.timeliness_late;
    public static final int timeliness_late_arrived = R.string.timeliness_late_arrived;
    public static final int timeliness_next_stop_late = R.string.timeliness_next_stop_late;
    /**
     * userLatKey and userLngKey, like markerLatKey and markerLngKey above, are two separate ids,
     * so reading one position takes both.
     */
    public static final int userLatKey = R.string.userLatKey;
    public static final int userLngKey = R.string.userLngKey;
    public static final int wazeEnabledKey = R.string.wazeEnabledKey;
    public static final int wazeNavigationEvent = R.string.wazeNavigationEvent;
}
