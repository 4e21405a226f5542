/*
 * Holds mostly R.plurals ids plus three R.string ids, under R's own names. The field tells the
 * caller which Resources method to use: getQuantityString for plurals and getString for strings.
 */
package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the string and plurals resource ids that callers read through this
 * class, one field per name.
 */
public final class TextRes {

    /**
     * Private; the class only carries static ids.
     */
    private TextRes() {
    }

    /**
     * A plurals id needs a quantity: in English, getQuantityString(id, 1) picks the one form and
     * getQuantityString(id, 2) the other form, with any format arguments passed after the
     * quantity.
     */
    public static final int add_to_current_route_break_body = R.plurals.add_to_current_route_break_body;
    public static final int add_to_current_route_break_title = R.plurals.add_to_current_route_break_title;
    public static final int added_to_the_ride_title = R.plurals.added_to_the_ride_title;
    public static final int breaksCount = R.plurals.breaksCount;
    public static final int dispatch_push_terminal_sound_title = R.plurals.dispatch_push_terminal_sound_title;
    public static final int drop_off_at_label = R.plurals.drop_off_at_label;
    /**
     * dropoffCount and dropoff_count are two separate plurals resources, not aliases of each
     * other.
     */
    public static final int dropoffCount = R.plurals.dropoffCount;
    public static final int dropoff_count = R.plurals.dropoff_count;
    public static final int fixedLineShiftsCount = R.plurals.fixedLineShiftsCount;
    public static final int master_request_added_content = R.plurals.master_request_added_content;
    public static final int master_request_added_title = R.plurals.master_request_added_title;
    public static final int master_request_and_union_added_content = R.plurals.master_request_and_union_added_content;
    public static final int master_request_and_union_added_title = R.plurals.master_request_and_union_added_title;
    public static final int master_request_removed_content = R.plurals.master_request_removed_content;
    public static final int master_request_removed_title = R.plurals.master_request_removed_title;
    public static final int numberOfStops = R.plurals.numberOfStops;
    /**
     * This is a string id, not a plurals one, like rematch_grn and rematch_sortingpallets below,
     * so it is read with getString.
     */
    public static final int password_rule_no_spaces_required = R.string.password_rule_no_spaces_required;
    public static final int pickup_count = R.plurals.pickup_count;
    /**
     * The rematch_ ids that are plurals are kept in PluralsRes instead.
     */
    public static final int rematch_grn = R.string.rematch_grn;
    public static final int rematch_sortingpallets = R.string.rematch_sortingpallets;
    public static final int riderCountsPlural = R.plurals.riderCountsPlural;
    public static final int shiftsCount = R.plurals.shiftsCount;
    public static final int tripsCount = R.plurals.tripsCount;
    public static final int wait_minutes = R.plurals.wait_minutes;
    public static final int wwya_next_destination = R.plurals.wwya_next_destination;
}
