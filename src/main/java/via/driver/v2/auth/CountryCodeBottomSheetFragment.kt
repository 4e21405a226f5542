/*
 * Shows a bottom sheet listing the country codes held by a PhoneCountryViewModel scoped to the
 * host activity, so the chosen code stays in a model that outlives the sheet. Tapping an option
 * passes its id to selectCode and closes the sheet.
 */
package via.driver.v2.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.auth.PhoneCountryViewModel
import app.ui.binding.ListLayoutBinding
import options.OptionAdapter
import options.OptionPresenter
import via.driver.v2.stops.CustomBottomSheetFragment

class CountryCodeBottomSheetFragment :
    CustomBottomSheetFragment<ListLayoutBinding>(
        true,
        true,
        true,
    ) {
    private var adapter: OptionAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ListLayoutBinding =
        ListLayoutBinding::inflate

    private val viewModel: PhoneCountryViewModel by lazy {
        // Activity scope means every fragment asking for this class in the same activity gets the
        // same instance.
        ViewModelProvider(requireActivity(), CountryCodeViewModelFactory(this))[PhoneCountryViewModel::class.java]
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        with(binding) {
            adapter =
                OptionAdapter(
                    OptionPresenter { option ->
                        viewModel.selectCode(option.id)
                        dismiss()
                    },
                )
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            adapter?.submitList(viewModel.getCountryItems())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view; setupViews builds a new adapter when the view is created again.
        adapter = null
    }

    companion object {
        fun newInstance(): CountryCodeBottomSheetFragment = CountryCodeBottomSheetFragment()
    }
}
