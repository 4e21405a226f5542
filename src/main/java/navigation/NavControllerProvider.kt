package navigation

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Finds the [NavController] of a navigation host by the id of its view, in an activity's layout or
 * in a fragment's own view.
 */
object NavControllerProvider {

    @JvmStatic
    fun findNavController(activity: Activity, viewId: Int): NavController =
        Navigation.findNavController(activity, viewId)

    @JvmStatic
    fun findNavController(fragment: Fragment, viewId: Int): NavController =
        Navigation.findNavController(fragment.requireView().requireViewById<View>(viewId))

    @JvmStatic
    fun get(activity: Activity, viewId: Int): NavController = findNavController(activity, viewId)
}
