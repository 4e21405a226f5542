package via.driver.v2.stops

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shift.ui.ShiftStatusUIData
import java.util.Comparator
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import via.driver.v2.model.PointState

class SingleStopPointViewModel @Inject constructor(
    private val shiftStatusProvider: ShiftStatusUIDataProvider
) : ViewModel() {

    private val _stopData = MutableLiveData<StopPointUiData>()

    val stopData: LiveData<StopPointUiData> = _stopData

    private val _imHereStarted = MutableLiveData<NoLiveDataEvent>()

    val imHereStarted: LiveData<NoLiveDataEvent> = _imHereStarted

    private var imHereEarlinessJob: Job? = null

    /**
     * Collection is tied to viewModelScope, so it stops when the ViewModel is cleared, which also
     * cancels any pending wait job.
     */
    init {
        viewModelScope.launch {
            shiftStatusProvider().collect(StopUpdateCollector(this@SingleStopPointViewModel))
        }
    }

    private fun applyShiftStatus(shiftStatus: ShiftStatusUIData) {
        // Without stop data, the update is ignored and any running wait job is left as is.
        val stopData: StopPointUiData = _stopData.value ?: return

        // The timer only runs while heading towards the stop. Any other state drops a pending
        // signal.
        if (HeadingTowardsPredicate(stopData)) {
            restartImHereEarlinessWaitJob(stopData.imHereEarliness)
        } else {
            imHereEarlinessJob?.cancel()
            imHereEarlinessJob = null
        }
    }

    // Waits until the given earliness time (in epoch seconds) before signalling "I'm here".
    private fun restartImHereEarlinessWaitJob(imHereEarliness: Int?) {
        // Cancelling first keeps at most one pending timer. A null earliness just clears the old
        // one.
        imHereEarlinessJob?.cancel()
        imHereEarliness?.let { earliness ->
            imHereEarlinessJob = viewModelScope.launch {
                val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                // This is negative once the earliness has passed, and delay then returns at once.
                // Example: earliness 1000, now 970, gives 30 s, or 30000 ms.
                val leftToImHere = earliness - nowSeconds
                Timber.d("startImHereEarlinessWaitJob for $leftToImHere seconds")

                val toMillis = TimeUnit.SECONDS.toMillis(leftToImHere)

                delay(toMillis)

                onImHereWaitElapsed()
            }
        }
    }

    private fun onImHereWaitElapsed() {
        // A new event instance on each elapse, so observers can tell repeated signals apart.
        _imHereStarted.value = NoLiveDataEvent()
    }

    internal class StopUpdateCollector(private val viewModel: SingleStopPointViewModel) :
        FlowCollector<ShiftStatusUIData> {
        override suspend fun emit(value: ShiftStatusUIData) {
            handleUpdate(value)
        }

        private fun handleUpdate(shiftStatus: ShiftStatusUIData) {
            viewModel.applyShiftStatus(shiftStatus = shiftStatus)
        }
    }

    internal object HeadingTowardsPredicate : Function1<StopPointUiData?, Boolean> {
        override fun invoke(q: StopPointUiData?): Boolean {
            // Null stop data counts as not heading towards.
            return q?.pointState == PointState.HEADING_TOWARDS
        }
    }

    object StopPointFilter : Function1<List<StopTask>?, List<StopTask.VelveRen2>?> {
        override fun invoke(list: List<StopTask>?): List<StopTask.VelveRen2>? {
            // A null list stays null, and tasks that are not VelveRen2 are dropped.
            return list?.filterIsInstance<StopTask.VelveRen2>()
        }
    }

    class StopOrderComparator : Comparator<StopTask.VelveRen2> {
        override fun compare(o1: StopTask.VelveRen2, o2: StopTask.VelveRen2): Int {
            // compareValues puts null titles before non-null ones.
            return compareValues(o1.title(), o2.title())
        }
    }

    class StopOrderComparatorAlt : Comparator<StopTask.VelveRen2> {
        override fun compare(o1: StopTask.VelveRen2, o2: StopTask.VelveRen2): Int {
            return compareValues(o1.title(), o2.title())
        }
    }

    internal class FunctionObserver<T>(val function: Function1<in T?, Unit>) : Observer<T?>,
        FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(it: T?) {
            function.invoke(it)
        }

        /**
         * Two wrappers around the same function compare equal. hashCode uses the same delegate to
         * keep that contract.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*>
                    && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }
}
