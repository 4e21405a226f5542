package res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class ResourceStrings {

    private ResourceStrings() {
    }

    public static final int no_rental_location = R.string.no_rental_location;
    public static final int no_rental_subtitle = R.string.no_rental_subtitle;
    public static final int rental_location = R.string.rental_location;
    public static final int rental_subtitle = R.string.rental_subtitle;
    public static final int task_list_title = R.string.task_list_title;
}
