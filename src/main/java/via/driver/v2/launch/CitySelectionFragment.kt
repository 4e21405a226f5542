/*
 * Shows a bottom sheet that cannot be cancelled and lists cities from the activity-scoped
 * LaunchViewModel. setupViews binds the view model, builds the adapter, attaches observers and
 * only then asks for the cities, so the first list emission finds an adapter ready. A tap calls
 * selectCity. A dismissEvent closes the sheet, and onDismiss resumes the view model and clears the
 * selection unless the activity is only being recreated.
 */
package via.driver.v2.launch

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import options.OptionAdapter
import options.OptionItem
import options.OptionPresenter
import app.sheets.SnackbarHelper
import app.ui.binding.RentalOptionsBinding
import via.driver.v2.stops.CustomBottomSheetFragment
import app.core.LaunchViewModel

class CitySelectionFragment :
    CustomBottomSheetFragment<RentalOptionsBinding>(false, true, true) {

    companion object {
        fun newInstance() = CitySelectionFragment()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RentalOptionsBinding = RentalOptionsBinding::inflate

    private var adapter: OptionAdapter? = null

    /**
     * Scoped to the activity, so the sheet shares one instance and its selection state with the
     * activity; it is resolved lazily on first use, which needs the fragment attached.
     */
    private val viewModel: LaunchViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LaunchViewModel::class.java)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.apply {
            setViewModel(this@CitySelectionFragment.viewModel)
        }
        setupRecyclerView()
        // Back presses and outside taps cannot close the sheet; it closes only through
        // dismissEvent.
        isCancelable = false
        observeData()
        requestCities()
    }

    private fun observeData() {
        viewModel.cities.observe(viewLifecycleOwner) { cities ->
            if (cities != null) {
                adapter?.submitList(cities)
                // indexOfFirst yields -1 when no city is selected, and the check below skips that
                // case.
                val selectedCityIndex = cities.indexOfFirst { it.isSelected }
                if (selectedCityIndex != -1 && cities.size > selectedCityIndex) {
                    // getChildAt returns null when no child view exists at that index, and then
                    // nothing is announced.
                    binding.optionsList.getChildAt(selectedCityIndex)?.let {
                        SnackbarHelper.announce(it)
                    }
                }
            }
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun setupRecyclerView() {
        val itemClick = OptionPresenter {
            // The cast assumes every clicked item is an OptionItem; any other type throws
            // ClassCastException.
            viewModel.selectCity(it as OptionItem)
        }
        adapter = OptionAdapter(itemClick)

        with(binding.optionsList) {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
            adapter = this@CitySelectionFragment.adapter
        }
    }

    private fun requestCities() {
        viewModel.loadCities()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is dropped once the view is gone and rebuilt by setupRecyclerView on the
        // next view.
        adapter = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.onResume()
        // During a configuration change the shared view model survives with the new activity, so
        // the selection is kept; it is cleared only on a real dismissal.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.clearSelectedCity()
        }
        super.onDismiss(dialog)
    }
}
