package res;

import via.driver.R;

/**
 * Resource ids taken from R: the dimension resource ids that callers read through this class, one
 * field per name.
 */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int main_text_size = R.dimen.main_text_size;
    public static final int main_text_size_with_status = R.dimen.main_text_size_with_status;
}
