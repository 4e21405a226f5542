/*
 * Shows a non-cancelable payment confirmation dialog for a stop, bound to a
 * DetailsStopPointViewModel taken from the fragment whose tag was passed to newInstance. The
 * dialog follows paymentDialogData: each non-null value rebinds the layout, and a null value
 * dismisses it. When its view is torn down, it asks the shared view model to retry a pending edit
 * action.
 */
package via.driver.v2.stops.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.sheets.requireFragmentByTag
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.StopDetailsBinding2
import via.driver.v2.stops.DetailsStopPointViewModel

@AndroidEntryPoint
class PaymentConfirmationFragment :
    Hilt_PaymentConfirmationFragment<StopDetailsBinding2>(false, true, true) {
    // The view model is shared with the fragment registered under the source tag.
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) {
        parentFragmentManager.requireFragmentByTag(
            arguments?.getString(ARG_SOURCE),
        )
    }

    /**
     * Taking the owner's store yields the owner's instance; if the owner lacks default factory
     * support, empty extras and this fragment's own factory are used.
     */
    private val detailsViewModel by createViewModelLazy(
        DetailsStopPointViewModel::class,
        storeProducer = { ownerLazy.value.viewModelStore },
        extrasProducer = {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
    )

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> StopDetailsBinding2
        get() = StopDetailsBinding2::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        isCancelable = false
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        detailsViewModel.paymentDialogData.observe(viewLifecycleOwner) { data ->
            data?.let {
                binding.setViewModel(detailsViewModel)
                binding.setStopModel(it.taskActionData)
                binding.setStopArgs(it.paymentData)
                binding.setPointInfo(it.paymentConfirmationUiData)
            } ?: dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, dismissal included.
        detailsViewModel.retryPendingEditAction()
    }

    companion object {
        private const val ARG_SOURCE = "source"

        /**
         * Keeping the tag in arguments lets a recreated fragment find the same owner.
         */
        fun newInstance(sourceTag: String?): PaymentConfirmationFragment {
            val fragment = PaymentConfirmationFragment()
            val bundle = Bundle()
            bundle.putString(ARG_SOURCE, sourceTag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
