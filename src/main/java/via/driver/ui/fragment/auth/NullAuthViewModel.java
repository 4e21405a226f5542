/*
 * Auth view model that supplies no credentials: both overrides return null, and all other behavior
 * comes from the base class.
 */
package via.driver.ui.fragment.auth;

import android.app.Application;

public class NullAuthViewModel extends BaseAuthViewModel {

    NullAuthViewModel(Application application, AuthNetworkSource authNetworkSource, String driverId) {
        super(application, authNetworkSource, driverId);
    }

    @Override
    protected String getPassword() {
        // DO nothing
        return null;
    }

    @Override
    protected String getPhoneNumber() {
        // DO nothing
        return null;
    }
}
