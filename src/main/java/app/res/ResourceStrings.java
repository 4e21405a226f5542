package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class ResourceStrings {

    private ResourceStrings() {
    }

    public static final int progress_message = R.string.progress_message;
    public static final int rental_web_view_title = R.string.rental_web_view_title;
}
