package res;

import via.driver.R;

/**
 * Resource ids taken from R: the view id resource ids that callers read through this class, one
 * field per name.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int bottom_container = R.id.bottom_container;
    public static final int content_container = R.id.content_container;
    public static final int content_scroll = R.id.content_scroll;
    public static final int form_barrier = R.id.form_barrier;
    public static final int form_container = R.id.form_container;
    public static final int form_separator = R.id.form_separator;
    public static final int form_spacer = R.id.form_spacer;
    public static final int header_image = R.id.header_image;
    public static final int header_text = R.id.header_text;
    public static final int info_text = R.id.info_text;
    public static final int note_text = R.id.note_text;
}
