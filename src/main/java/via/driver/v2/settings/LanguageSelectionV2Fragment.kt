/*
 * Supplies the task list layout for the language selection screen and binds the base class's view
 * model to it. The layout's recycler view is passed to the base class to set up.
 */
package via.driver.v2.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.TaskListBinding
import via.driver.language.LanguageSelectionBaseFragment

class LanguageSelectionV2Fragment : LanguageSelectionBaseFragment<TaskListBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TaskListBinding
        get() = { inflater, parent, attach -> TaskListBinding.inflate(inflater, parent, attach) }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(viewModel)
        setupRecyclerView(binding.recyclerView)
    }

    companion object {
        fun newInstance(): LanguageSelectionV2Fragment {
            return LanguageSelectionV2Fragment()
        }
    }
}
