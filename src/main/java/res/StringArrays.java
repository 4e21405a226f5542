package res;

import via.driver.R;

/**
 * Resource ids taken from R: the array resource ids that callers read through this class, one
 * field per name.
 */
public final class StringArrays {

    private StringArrays() {
    }

    public static final int cityCycleTexts = R.array.cityCycleTexts;
}
