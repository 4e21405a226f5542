/*
 * Base bottom sheet for stop-point detail screens. Subclasses supply the view model and the
 * binding. One loadingDialog slot is shared by the progress dialog and the error dialog, so
 * showing either one replaces the other. observeViewModel links the view model's LiveData to
 * dialogs. The cancel-ride data opens a confirm/decline dialog whose result goes back to the view
 * model, and the payment data opens the payment confirmation.
 */
package via.driver.v2.stops

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.storage.showDialog
import app.storage.showMessageDialog
import app.storage.showResultDialog
import app.plan.changes.PlanType
import app.res.ResourceIds2
import app.sheets.showPaymentConfirmation
import via.driver.network.BaseError
import via.driver.v2.plan.PlanStopsState
import com.afollestad.materialdialogs.MaterialDialog

abstract class BaseStopPointDetailsFragment<Binding : ViewDataBinding>(isFullScreen: Boolean) :
    CustomBottomSheetFragment<Binding>(isFullScreen, true, true) {

    private var loadingDialog: MaterialDialog? = null
    abstract val viewModel: DetailsStopPointViewModel

    /**
     * Returns the stops only when the plan type is STOPS_WITH_TASKS. It returns null when
     * data.stops is null or when the type is anything else. The inner return exits the function
     * directly.
     */
    fun getStopTasks(data: PlanStopsState): List<StopPointData>? {
        return data.stops?.let { stopsData ->
            return (stopsData.type == PlanType.STOPS_WITH_TASKS).takeIf { it }?.let { stopsData.stops }
        }
    }

    /**
     * A null argument is treated like false and only dismisses. The old dialog is dismissed before
     * the field is overwritten, so it is not left on screen with no reference.
     */
    protected fun setProgressVisible(shouldShowProgressDialog: Boolean?) {
        if (shouldShowProgressDialog == true) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
            loadingDialog = showMessageDialog(requireActivity(), ResourceIds2.progressMessage)
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Call this only after the view exists, because it observes with viewLifecycleOwner. The
     * observers are then removed when the view is destroyed.
     */
    protected open fun observeViewModel() {
        viewModel.getCancelRideDialogData().observe(viewLifecycleOwner, Observer{ it ->
            it?.let {
                    showResultDialog(requireActivity(), ResourceIds2.cancelRideTitle, ResourceIds2.cancelRideMessage,
                        ResourceIds2.cancelRideConfirm,
                        ResourceIds2.cancelRideDecline,
                        MaterialDialog.SingleButtonCallback { dialog, _ ->
                            dialog.dismiss()
                            // The confirm path runs in this order: confirm, log, then clear the
                            // walk-on payment flag. The flag is cleared only when payment UI data
                            // is present.
                            viewModel.onCancelRideConfirmed(it.velveRenActionData)
                            viewModel.logPaymentDialogClosed(it.velveRenActionData, it.paymentData)

                            if (it.velveRenActionData.hasPaymentUiData()) {
                                viewModel.setWalkOnPaymentInProgress(
                                    false
                                )
                            }

                        }, MaterialDialog.SingleButtonCallback { dialog, _ ->
                            dialog.dismiss()
                            viewModel.onCancelRideDeclined(it.velveRenActionData)
                        }).show()

                // This is reported as soon as show() returns, before the user presses either
                // button.
                viewModel.onCancelRidePopUpDisplayed(it.velveRenActionData)
            }
        })

        viewModel.getPaymentDialogData().observe(viewLifecycleOwner, Observer{ it ->
            it?.let {
                // Any non-null payment data hands over to the payment confirmation through the
                // parent fragment manager, passing this fragment's tag.
                dismissFragment()
            }
        })
    }

    private fun dismissFragment() {
        parentFragmentManager.showPaymentConfirmation(tag)
    }

    /**
     * The error dialog reuses the loadingDialog slot. A later setProgressVisible(false) or
     * onDestroy therefore dismisses it too. A null error gives a null message.
     */
    protected fun showErrorDialog(error: BaseError?) {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        loadingDialog = showDialog(
            requireActivity(), getString(ResourceIds2.errorTitle),
            error?.message, ResourceIds2.ok, null
        )
    }

    /**
     * This dismisses whichever dialog currently holds the slot, progress or error.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
    }
}
