package res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class LabelResIds {

    private LabelResIds() {
    }

    public static final int auto = R.string.auto;
    public static final int beeps = R.string.beeps;
    public static final int day = R.string.day;
    public static final int kilometers = R.string.kilometers;
    public static final int miles = R.string.miles;
    public static final int mode_2D = R.string.mode_2D;
    public static final int mode_3D = R.string.mode_3D;
    public static final int night = R.string.night;
    public static final int silent = R.string.silent;
    public static final int text_size_default = R.string.text_size_default;
    public static final int text_size_large = R.string.text_size_large;
    public static final int voice = R.string.voice;
}
