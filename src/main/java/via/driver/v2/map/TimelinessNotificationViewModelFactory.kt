/*
 * Factory returning a new TimelinessNotificationViewModel built from the fragment's activity
 * application for any requested ViewModel class.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.timeliness.TimelinessNotificationViewModel

class TimelinessNotificationViewModelFactory(private val fragment: MapV2Fragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TimelinessNotificationViewModel(fragment.requireActivity().application) as T
    }

}
