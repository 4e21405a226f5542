package res;

import via.driver.R;

/**
 * Resource ids taken from R: the view id resource ids that callers read through this class, one
 * field per name.
 */
public final class NavigationIds {

    private NavigationIds() {
    }

    public static final int barcode_scan = R.id.barcode_scan;
    public static final int choose_login_method = R.id.choose_login_method;
    public static final int code_input = R.id.code_input;
    public static final int create_password = R.id.create_password;
    public static final int enter_barcode_manually = R.id.enter_barcode_manually;
    public static final int enter_id_and_password = R.id.enter_id_and_password;
    public static final int enter_password = R.id.enter_password;
    public static final int initial = R.id.initial;
    public static final int phone_input = R.id.phone_input;
    public static final int set_plate = R.id.set_plate;
    public static final int temporary_password = R.id.temporary_password;
    public static final int user_password = R.id.user_password;
    public static final int username = R.id.username;
}
