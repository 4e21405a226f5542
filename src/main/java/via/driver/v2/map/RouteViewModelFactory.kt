package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.plan.changes.TasksChangesViewModel

class RouteViewModelFactory(private val fragment: MapV2Fragment) : ViewModelProvider.Factory {
    /**
     * @param modelClass A `Class` whose instance is requested
     *
     * @return a newly created ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every request yields a TasksChangesViewModel regardless of modelClass; the Application
        // comes from the host activity, so the fragment must be attached.
        return TasksChangesViewModel(fragment.requireActivity().application) as T
    }

}
