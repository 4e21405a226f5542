/*
 * Fragment helpers that send analytics events and run navigation actions through the fragment's
 * NavController. Navigation runs only while the fragment has an activity, and the fade helper
 * builds NavOptions before delegating to navigateWithOptions.
 */
package app.extensions

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.common.AnalyticsTracker
import app.navigation.route.NavigationUtils
import via.driver.analytics.event.BaseAnalyticsEvent
import via.driver.v2.analytics.events.OnScreenOpened

fun Fragment.trackEvent(event: BaseAnalyticsEvent) {
    AnalyticsTracker.getInstance().dispatchEvent(event)
}

fun Fragment.navigateToAction(action: NavDirections) {
    // Skips navigation when the fragment is not attached to an activity.
    activity?.let { _ ->
        NavigationUtils.navigate(findNavController(), action)
    }
}
fun Fragment.navigateWithOptions(action: NavDirections, navOptions: NavOptions?) {
    activity?.let { _ ->
        navOptions
            ?.let { findNavController().navigate(action, it) }
            ?: NavigationUtils.navigate(findNavController(), action)
    }
}
fun Fragment.trackScreenOpened(@StringRes screenId: Int) {
    // The screen name is resolved from the string resource before being sent as an OnScreenOpened
    // event.
    trackEvent(OnScreenOpened(getString(screenId)))
}

fun Fragment.navigateFadePopUp(@IdRes id: Int, action: NavDirections, inclusive: Boolean = false) {
    val options = NavOptions.Builder().apply {
        // Pops the back stack to destination id; inclusive true also removes id itself.
        setPopUpTo(id, inclusive)
        // The same fade in and out is used for forward and back navigation.
        setEnterAnim(android.R.anim.fade_in)
        setExitAnim(android.R.anim.fade_out)
        setPopEnterAnim(android.R.anim.fade_in)
        setPopExitAnim(android.R.anim.fade_out)
    }.build()

    navigateWithOptions(action, options)
}
