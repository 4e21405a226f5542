/*
 * Shows a bottom-sheet dialog where a rider's payment method can be chosen from a list, and relays
 * the outcome between its own EditRideViewModel and a DetailsStopPointViewModel owned by another
 * fragment. newInstance packs the action data and the owner's tag into arguments, which setupViews
 * reads back. The other fragment must be in parentFragmentManager under that tag before setupViews
 * runs, because setupViews first touches the shared model there. Dismissal can come from a
 * dismissal event, a walk-on payment request or a confirmed cancel, and each one goes through
 * onDismiss.
 */
package via.driver.v2.tasks

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.afollestad.materialdialogs.MaterialDialog
import app.dismissal.EditRideViewModel
import app.dismissal.AvailablePaymentMethodAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.sheets.requireFragmentByTag
import app.storage.showResultDialog
import via.driver.R
import app.ui.binding.ScreenContentBinding
import via.driver.v2.stops.DetailsStopPointViewModel
import via.driver.v2.stops.VelveRenActionData

class EditRideFragment : Hilt_EditRideFragment<ScreenContentBinding>(false, true, false) {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ScreenContentBinding
        get() = ScreenContentBinding::inflate

    /**
     * Scoped to this fragment. The factory passes the application. Because it is lazy,
     * requireActivity() only runs on first use, after the fragment is attached.
     */
    private val rideViewModel: EditRideViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return EditRideViewModel(requireActivity().application) as T
                }
            },
        )[EditRideViewModel::class.java]
    }

    // The stop view model is shared with the fragment whose tag was passed in the arguments.
    private val stopsOwner by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved on first access only, so the owner fragment must already be registered under
        // the "source_tag" argument at that point.
        parentFragmentManager.requireFragmentByTag(arguments?.getString("source_tag"))
    }

    /**
     * When the owner supplies a default factory and extras, the lookup yields the same instance
     * the owner uses. Otherwise it falls back to this fragment's factory with empty extras.
     */
    private val stopsViewModel: DetailsStopPointViewModel by viewModels(
        ownerProducer = { stopsOwner },
        extrasProducer = { (stopsOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer = { (stopsOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory },
    )

    /**
     * Nullable so onDestroyView can release it and it does not outlive the view.
     */
    private var adapter: AvailablePaymentMethodAdapter? = null

    override fun setupViews(savedInstanceState: Bundle?) {
        // Choices made in the list are reported back through the view model's handler.
        adapter = AvailablePaymentMethodAdapter(rideViewModel.chosenMethodHandler)

        binding.run {
            lifecycleOwner = this@EditRideFragment
            list.adapter = adapter
            setViewState(rideViewModel)
        }

        // If the argument is absent, nothing is delivered and the sheet keeps its default
        // cancelable state.
        val velveRenActionData = arguments?.getSerializable("velveRenActionData") as VelveRenActionData?
        velveRenActionData?.also {
            rideViewModel.onTaskActionDataReceived(it)
            // When payment UI data is present, back presses and outside taps cannot close the
            // sheet.
            isCancelable = !it.hasPaymentUiData()
        }

        rideViewModel.paymentMethods.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
        }

        rideViewModel.dismissalEvent.observe(viewLifecycleOwner) { event ->
            if (event.shouldPerformPickup) {
                // A pickup action is forwarded to the shared stops model before the sheet closes.
                event.taskActionData?.also {
                    stopsViewModel.onTaskAction(it)
                }
            }
            dismiss()
        }

        rideViewModel.taskActionData.observe(viewLifecycleOwner) { data ->
            if (data.taskData == null || data.chosenPaymentMethodId == null) return@observe
            planViewModel.changePaymentMethod(data.taskData.id, data.chosenPaymentMethodId)
        }

        rideViewModel.pendingTaskData.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Asks the driver to confirm cancelling the hold. A null value means nothing is
            // pending.
            showResultDialog(
                requireActivity(),
                R.string.mobile_driver_app_str_public_cancel_hold_popup_title,
                R.string.mobile_driver_app_str_public_cancel_hold_popup_description,
                R.string.mobile_driver_app_str_public_cancel_hold_popup_cancel_button,
                R.string.mobile_driver_app_str_public_cancel_hold_popup_negative_button,
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    // Confirming closes both the popup and the sheet. When the current action
                    // carried payment UI data, the walk-on payment flag in the shared model is
                    // also reset to false.
                    dismiss()
                    rideViewModel.confirmCancel()
                    if (rideViewModel.taskActionData.value?.hasPaymentUiData() == true) {
                        stopsViewModel.setWalkOnPaymentInProgress(false)
                    }
                },
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    // Declining only closes the popup and leaves the sheet open.
                    rideViewModel.declineCancel()
                },
            ).show()
            // Reported after show() so the view model can track that the popup is up.
            rideViewModel.onCancelPopUpShown()
        }

        rideViewModel.taskActionRequests.observe(viewLifecycleOwner) {
            // The sheet closes before the shared model is asked to present walk-on payment.
            dismiss()
            stopsViewModel.showWalkOnPayment(it)
        }

        // Task updates from the shared model flow back into this screen's model.
        stopsViewModel.riderTasks.observe(viewLifecycleOwner) { tasks ->
            rideViewModel.onTasksUpdated(tasks)
        }
    }

    override fun setupBottomSheet(isFullScreen: Boolean) {
        super.setupBottomSheet(isFullScreen)
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // The fragment's view sits inside the bottom-sheet container, so its parent is the view
        // the behavior is attached to. Dragging is allowed only in portrait.
        val bottomSheet = requireView().parent as View
        BottomSheetBehavior.from(bottomSheet).isDraggable = isPortrait
    }

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every way the sheet closes, including the dismiss() calls above.
        rideViewModel.onEditScreenDismissed()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            velveRenActionData: VelveRenActionData,
            sourceTag: String,
        ) = EditRideFragment().apply {
            arguments =
                Bundle().apply {
                    // These keys must match the ones read in setupViews and stopsOwner.
                    putSerializable("velveRenActionData", velveRenActionData)
                    putString("source_tag", sourceTag)
                }
        }
    }
}
