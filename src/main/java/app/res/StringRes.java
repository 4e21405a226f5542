/*
 * Holds R.string ids under the names R uses. Each field copies one id when the class is
 * initialised, and the text is fetched by passing that id to getString.
 */
package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class StringRes {

    /**
     * Private; the class only carries static ids.
     */
    private StringRes() {
    }

    public static final int car_rental_activity_title = R.string.car_rental_activity_title;
    public static final int list_screen_title = R.string.list_screen_title;
    /**
     * There are three permission steps, each with a title id and a text id, so a step needs both
     * ids of the same step.
     */
    public static final int permissionStepOneText = R.string.permissionStepOneText;
    public static final int permissionStepOneTitle = R.string.permissionStepOneTitle;
    public static final int permissionStepThreeText = R.string.permissionStepThreeText;
    public static final int permissionStepThreeTitle = R.string.permissionStepThreeTitle;
    public static final int permissionStepTwoText = R.string.permissionStepTwoText;
    public static final int permissionStepTwoTitle = R.string.permissionStepTwoTitle;
    public static final int phoneNumberFormat = R.string.phoneNumberFormat;
    public static final int rental_rental_type = R.string.rental_rental_type;
    public static final int subtitle_placeholder = R.string.subtitle_placeholder;
    public static final int title_placeholder = R.string.title_placeholder;
}
