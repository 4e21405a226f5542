package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the colour resource ids that callers read through this class, one
 * field per name.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int dayPinColor = R.color.dayPinColor;
    public static final int nightPinColor = R.color.nightPinColor;
    public static final int polygonFillColor = R.color.polygonFillColor;
    public static final int polygonStrokeColor = R.color.polygonStrokeColor;
    public static final int timeliness_details_text = R.color.timeliness_details_text;
    public static final int timeliness_early = R.color.timeliness_early;
    public static final int timeliness_extremely_late = R.color.timeliness_extremely_late;
    public static final int timeliness_late = R.color.timeliness_late;
    public static final int timeliness_on_time = R.color.timeliness_on_time;
}
