/*
 * Connects HeartbeatService to outside signals: authentication results, a city configuration
 * preference change and two EventBus events. The constructor ties the auth observer to the
 * service's lifecycle. The preference listener is active only between registerPreferenceListener
 * and unregisterPreferenceListener. The @Subscribe methods run on the main thread once this object
 * is registered with the event bus.
 */
package via.driver.service;

import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import app.res.ResourceIds2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.ui.fragment.auth.AuthenticationManager;

import authresult.AuthResult;
import floatingbutton.FloatingReturnButtonClickEvent;
import events.GetRouteAfterBulkEvent;

class HeartbeatServiceEventHelper {
    /**
     * Kept in a field so that unregisterPreferenceListener passes the very instance that was
     * registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    private final Observer<AuthResult> onAuthStateObserver = this::onAuthStateChanged;
    private HeartbeatService heartbeatService;

    HeartbeatServiceEventHelper(HeartbeatService service) {
        preferenceChangeListener = (sharedPreferences, s) -> onPreferenceChanged(sharedPreferences, s);
        heartbeatService = service;
        // With the service as lifecycle owner, LiveData stops delivering to this observer once the
        // service is destroyed.
        AuthenticationManager.getInstance().getAuthResult().observe(service, onAuthStateObserver);
    }

    private void onPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only a change to the city configuration key refreshes the service's stops; other keys
        // are ignored.
        if (s.equals("via.driver.prefPREF_CITY_CONFIG")) {
            heartbeatService.updateStops();
        }
    }

    private void onAuthStateChanged(AuthResult authState) {
        // On a failed result, the stored auth result is first reset to success. Then Waze is
        // stopped with the auth-error message and the service stops itself.
        if (!authState.isSuccess()) {
            Timber.tag("CognitoFlow").d("HeartbeatServiceEventHelper received authentication error");

            AuthenticationManager.getInstance().emitAuthResultSuccess();

            heartbeatService.navigator.stopWaze(ResourceIds2.nav_auth_error);
            heartbeatService.stopSelf();
        }
    }

    void registerPreferenceListener() {
        AppContext.getConfigAdapter().registerPrefListener(preferenceChangeListener);
    }

    void unregisterPreferenceListener() {
        AppContext.getConfigAdapter().unregisterPrefListener(preferenceChangeListener);
    }

    /******************************************************************************
     *EVENTS
     *******************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatingReturnButtonClick(FloatingReturnButtonClickEvent e) {
        heartbeatService.navigator.stopWaze(ResourceIds2.nav_floating_return);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRouteAfterBulk(GetRouteAfterBulkEvent getRouteAfterBulk) {
        Timber.d("onGetRouteAfterBulk() called with: getRouteAfterBulk = [" + getRouteAfterBulk + "]");
        // Calls the service's offline request with no data after a bulk event.
        heartbeatService.sendOfflineRequest(null);
    }
}
