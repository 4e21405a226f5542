package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.model.DetectPassedStopsViewModel

private class ApplicationViewModelFactory(
    private val fragment: MapV2Fragment,
) : ViewModelProvider.Factory {
    /**
     * This passes the application rather than the activity. modelClass is ignored, so it must only
     * build this type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DetectPassedStopsViewModel(
            fragment.requireActivity().application,
        ) as T
}
