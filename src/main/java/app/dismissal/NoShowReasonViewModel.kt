package app.dismissal

import adapters.ReasonWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import via.driver.v2.stops.NoShowReasonDialogData
import via.driver.v2.stops.StopTask

/**
 * State of the no-show reason sheet: the rider task, the reason the driver picked and its row.
 * Confirming hands the task with the chosen reason on as the result and closes the sheet.
 */
class NoShowReasonViewModel : ViewModel() {

    var velveRenData: StopTask.VelveRen2? = null
        private set

    /** Row of the chosen reason, -1 while none is chosen. */
    var selectedPosition: Int = -1
        private set

    val selectedReason = MutableLiveData<ReasonWrapper?>()
    val showDetailsRequired = MutableLiveData<Boolean>()

    private val _noShowResult = SingleLiveEvent<NoShowReasonDialogData>()
    val noShowResult: LiveData<NoShowReasonDialogData> = _noShowResult

    val dismissRequested = VoidSingleLiveEvent()

    fun init(task: StopTask.VelveRen2) {
        velveRenData = task
    }

    fun selectReason(reason: ReasonWrapper, position: Int) {
        selectedPosition = position
        selectedReason.value = reason
    }

    /** Does nothing until a task and a reason are set. */
    fun confirmNoShow() {
        val task = velveRenData ?: return
        val reason = selectedReason.value ?: return
        _noShowResult.value = NoShowReasonDialogData(task, arrayListOf(reason))
        dismissRequested.setNullValue()
    }

    fun dismissNoShow() {
        dismissRequested.setNullValue()
    }
}
