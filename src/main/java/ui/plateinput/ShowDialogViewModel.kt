/*
 * Tracks whether a dialog is visible, starting as visible, and carries a close event. hideDialog
 * changes only visibility. The close callback from createCloseAction only sends true on the event,
 * so the two signals are independent.
 */
package ui.plateinput

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import app.util4.SingleLiveEvent

class ShowDialogViewModel : ViewModel() {

    private val dialogVisible = MutableLiveData<Boolean>()
    private val closeEvent = SingleLiveEvent<Boolean>()

    /**
     * Observers see true as soon as they attach, before any hide or close.
     */
    init {
        dialogVisible.setValue(true)
    }

    fun getCloseEvent(): SingleLiveEvent<Boolean> = closeEvent

    fun createCloseAction(): CloseOnlyCallbacks {
        // Each call builds a new callback object, and all of them post to the same event.
        return CloseOnlyCallbacks(onCloseBtnClickedListener = { getCloseEvent().setValue(true) })
    }

    fun getDialogVisible(): LiveData<Boolean> = dialogVisible

    fun hideDialog() {
        dialogVisible.setValue(false)
    }

}
