package via.driver.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlanListBinding

class LanguageSelectionFragmentV1
    : LanguageSelectionBaseFragment<PlanListBinding>() {

    // The layout is inflated through the generated binding.
    override fun getBindingInflater(): Function3<LayoutInflater, ViewGroup?, Boolean, PlanListBinding> {
        return PlanListBinding::inflate
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The layout binding receives the view model before the list is set up.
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
