package res;

import via.driver.R;

/**
 * Resource ids taken from R: the layout resource ids that callers read through this class, one
 * field per name.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int day_plan_item = R.layout.day_plan_item;
    public static final int permission_steps_item = R.layout.permission_steps_item;
    public static final int upcoming_stops_day_plan_title = R.layout.upcoming_stops_day_plan_title;
    public static final int upcoming_stops_title_views = R.layout.upcoming_stops_title_views;
}
