/*
 * Logs either an automatic logout or a user tap with a screen name, signals observers through
 * sessionCache, then logs out through AuthenticationManager.
 */
package app.auth

import android.app.Application
import app.res.ResourceIds2
import app.util4.VoidSingleLiveEvent
import via.driver.general.ViaAndroidViewModel
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.v2.analytics.events.AutoLogout
import via.driver.v2.analytics.events.LogOutTapped

class LogoutViewModel(application: Application) : ViaAndroidViewModel(application) {

    val sessionCache = VoidSingleLiveEvent()

    /**
     * Logs the logout event, posts to [sessionCache], and then calls `logout` on `AuthenticationManager`.
     */
    fun logout(isAutoLogout: Boolean = false, screenName: String = getString(ResourceIds2.logoutScreenName)) {
        // When no screenName is passed, the default is read from a string resource at call time.
        if (isAutoLogout) logEvent(AutoLogout()) else logEvent(LogOutTapped(screenName))
        sessionCache.postNullValue()
        AuthenticationManager.instance.logout()
    }
}
