/*
 * Concrete language picker that inflates the TaskListBinding layout and hands its recycler view to
 * the base class setup.
 */
package via.driver.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TaskListBinding

class LanguageSelectionFragmentV1
    : LanguageSelectionBaseFragment<TaskListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TaskListBinding
        get() = TaskListBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        // Binds the shared view model to the layout before the list is set up.
        binding.setViewModel(viewModel)
        val recyclerView: RecyclerView = binding.recyclerView
        setupRecyclerView(recyclerView)
    }

    companion object {
        fun newInstance(): LanguageSelectionFragmentV1 {
            return LanguageSelectionFragmentV1()
        }
    }
}
