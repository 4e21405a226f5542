package app.navigation.route

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import timber.log.Timber

/**
 * Navigation through the app's nav graphs by generated directions.
 */
object NavigationUtils {

    /**
     * Navigates only when the current destination knows the action, so a second tap, or an event
     * that arrives after the screen already moved on, does not crash with an unknown action.
     */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        val destination = navController.currentDestination
        if (destination?.getAction(directions.actionId) != null) {
            navController.navigate(directions)
        } else {
            Timber.w("navigate: action %d is not available from %s", directions.actionId, destination)
        }
    }

    /**
     * Like navigate, and also keeps a failing navigation (for example a graph that is not set yet)
     * from crashing the screen.
     */
    @JvmStatic
    fun navigateSafely(navController: NavController, directions: NavDirections) {
        try {
            navigate(navController, directions)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "navigateSafely: navigation failed")
        } catch (e: IllegalStateException) {
            Timber.e(e, "navigateSafely: navigation failed")
        }
    }
}
