package res;

import via.driver.R;

/**
 * Resource ids taken from R: the ids of the settings screen's choice buttons, which the settings
 * view model hands to their toggle groups to check, one field per name.
 */
public final class LabelResIds {

    private LabelResIds() {
    }

    public static final int auto = R.id.auto;
    public static final int beeps = R.id.beeps;
    public static final int day = R.id.day;
    public static final int kilometers = R.id.kilometers;
    public static final int miles = R.id.miles;
    public static final int mode_2D = R.id.mode_2D;
    public static final int mode_3D = R.id.mode_3D;
    public static final int night = R.id.night;
    public static final int silent = R.id.silent;
    public static final int text_size_default = R.id.text_size_default;
    public static final int text_size_large = R.id.text_size_large;
    public static final int voice = R.id.voice;
}
