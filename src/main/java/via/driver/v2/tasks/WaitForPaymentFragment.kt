/*
 * Shows a non-cancelable wait-for-payment dialog for one rider task, driven by
 * WaitForPaymentViewModel. newInstance puts the task action data and a source tag into the
 * arguments. setupViews binds the model, subscribes to its events and then starts it with the
 * deserialized action. Each model event either dismisses the dialog, forwards the action to a
 * DetailsStopPointViewModel shared with the source fragment, or opens a confirmation dialog.
 * onDismiss clears payment action data on that shared model.
 */
package via.driver.v2.tasks

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.dismissal.DismissalAction
import app.res.ResourceIds
import app.sheets.requireFragmentByTag
import app.storage.showResultDialog
import app.ui.binding.WaitForPaymentBinding
import via.driver.v2.analytics.events.EditRideTapSource
import via.driver.v2.stops.DetailsStopPointViewModel
import via.driver.v2.stops.VelveRenActionData

private const val TASK_ACTION_DATA_ARGS = "rider_task_action_data"
private const val WAIT_FOR_PAYMENT_TAG = "wait_for_payment_tag"

class WaitForPaymentFragment :
    Hilt_WaitForPaymentFragment<WaitForPaymentBinding>(
        false,
        true,
        true,
    ) {
    private val paymentModel: WaitForPaymentViewModel by viewModels()

    /**
     * Scoped to the fragment in the parent manager whose tag was passed as WAIT_FOR_PAYMENT_TAG,
     * so this dialog and that fragment work on the same DetailsStopPointViewModel instance.
     */
    private val stopPointModel: DetailsStopPointViewModel by viewModels(
        ownerProducer = {
            parentFragmentManager.requireFragmentByTag(arguments?.getString(WAIT_FOR_PAYMENT_TAG))
        },
    )

    private var dialog: AlertDialog? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WaitForPaymentBinding =
        WaitForPaymentBinding::inflate

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.setViewModel(paymentModel)
        // Taps outside and the default back handling can no longer close the dialog; the key
        // listener in onCreateDialog takes over the back key.
        isCancelable = false
        observeModel()
        // Observers are already attached when start(taskAction) runs.
        readTaskArgument()
    }

    override fun dismiss() {
        // Any alert dialog held in dialog is closed before the fragment itself is dismissed.
        dialog?.dismiss()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            // Releasing the back key is handed to the view model instead of closing the dialog
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    paymentModel.onMainActionClicked()
                    // Only the back-key release is consumed; the matching ACTION_DOWN returns
                    // false.
                    true
                } else {
                    false
                }
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        // The shared stop-point model's payment action data is cleared before the fragment's own
        // dismissal handling runs.
        stopPointModel.clearPaymentActionData()
        super.onDismiss(dialog)
    }

    private fun readTaskArgument() {
        arguments?.let { bundle ->
            val taskAction = bundle.getSerializable(TASK_ACTION_DATA_ARGS) as VelveRenActionData
            paymentModel.start(taskAction)
        }
    }

    private fun observeModel() {
        paymentModel.dismissalAction.observe(viewLifecycleOwner) { dismissalSequel ->
            dismissalSequel?.showDismissalDialog()
        }
        paymentModel.dismissEvent.observe(viewLifecycleOwner) {
            dismiss()
        }
        paymentModel.closeEvent.observe(viewLifecycleOwner) { action ->
            dismiss()
            // The dialog closes first, then the task action goes to the shared stop-point model.
            stopPointModel.onTaskAction(action)
        }
        paymentModel.openPaymentMethodsEvent.observe(viewLifecycleOwner) { action ->
            dismiss()
            // The edit-ride screen opens with CREDIT_CARD_PAYMENT recorded as the tap source.
            stopPointModel.openEditRide(action, EditRideTapSource.CREDIT_CARD_PAYMENT)
        }
        paymentModel.cancelRideData.observe(viewLifecycleOwner) { action ->
            action.showConfirmDialog()
        }
    }

    private fun VelveRenActionData?.showConfirmDialog() {
        // A null cancel-ride value shows no dialog.
        if (this == null) return
        showResultDialog(
            requireActivity(),
            ResourceIds.paymentPromptTitle,
            ResourceIds.paymentPromptMessage,
            ResourceIds.paymentPromptPositive,
            ResourceIds.paymentPromptNegative,
            positiveCallback = { stopDialog, _ ->
                paymentModel.onCancelRideConfirmed()
                if (hasPaymentUiData()) {
                    // The walk-on payment flag is reset only when hasPaymentUiData() holds.
                    stopPointModel.setWalkOnPaymentInProgress(false)
                }
                stopDialog.dismiss()
            },
            negativeCallback = { stopDialog, _ ->
                paymentModel.onCancelRideDeclined()
                stopDialog.dismiss()
            },
        ).show()
        // The model is told right after show(), whichever button is later pressed.
        paymentModel.onCancelRideDialogShown()
    }

    private fun DismissalAction.showDismissalDialog() {
        // The dialog has only a positive button; confirming passes this DismissalAction to
        // onDismissal.
        showResultDialog(
            requireActivity(),
            title = ResourceIds.dismissalDialogTitle,
            content = ResourceIds.dismissalDialogMessage,
            positiveText = ResourceIds.dismissalConfirmButton,
            positiveCallback = { stopDialog, _ ->
                paymentModel.onDismissal(this)
                stopDialog.dismiss()
            },
        ).show()
    }

    companion object {
        /**
         * readTaskArgument reads the serialized action, and the stopPointModel owner lookup reads
         * the source tag.
         */
        fun newInstance(
            velveRenActionData: VelveRenActionData,
            sourceTag: String,
        ): WaitForPaymentFragment {
            val bundle =
                Bundle().apply {
                    putSerializable(TASK_ACTION_DATA_ARGS, velveRenActionData)
                    putString(WAIT_FOR_PAYMENT_TAG, sourceTag)
                }
            return WaitForPaymentFragment().apply {
                arguments = bundle
            }
        }
    }
}
