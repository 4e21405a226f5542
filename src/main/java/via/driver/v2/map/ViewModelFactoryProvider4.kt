/*
 * Lazily yields the activity's default ViewModelProvider factory; calling it before the fragment
 * attaches throws from requireActivity.
 */
package via.driver.v2.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider4(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }



}
