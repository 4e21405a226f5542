/*
 * Ties each authentication screen to a navigation destination id, read with getId. Enum constants
 * are single instances, so setId changes the id for every user of that constant until the process
 * ends.
 */
package via.driver.ui.fragment.auth;

import res.NavigationIds;

public enum AuthScreen {

    SET_PLATE(NavigationIds.set_plate),
    TEMPORARY_PASSWORD(NavigationIds.temporary_password),
    CODE_INPUT(NavigationIds.code_input),
    ENTER_PASSWORD(NavigationIds.enter_password),
    ENTER_ID_AND_PASSWORD(NavigationIds.enter_id_and_password),
    ENTER_BARCODE_MANUALLY(NavigationIds.enter_barcode_manually),
    CHOOSE_LOGIN_METHOD(NavigationIds.choose_login_method),
    PHONE_INPUT(NavigationIds.phone_input),
    CREATE_PASSWORD(NavigationIds.create_password),
    INITIAL(NavigationIds.initial),
    BARCODE_SCAN(NavigationIds.barcode_scan),
    USER_PASSWORD(NavigationIds.user_password),
    USERNAME(NavigationIds.username);

    private int mId;
    AuthScreen(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
