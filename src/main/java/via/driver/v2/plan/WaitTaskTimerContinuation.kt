package via.driver.v2.plan

import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import via.driver.v2.stops.WaitTaskData

/**
 * One tick of the wait task timer: emits the started state, decreases the time left
 * and stores how long the tick took.
 */
internal class WaitTaskTimerContinuation(
    private val repository: PlanAndRouteRepository,
    private val data: Pair<WaitTaskData, Ref.LongRef>
) {

    suspend operator fun invoke() {
        val operationStartTime = System.currentTimeMillis()
        val (actualTask, previousIterationTimeLeaked) = data

        // Emitted before the decrement, so the first tick reports the full time left.
        repository.waitTaskState.emit(
            value = WaitTaskState.Started(
                actualTask,
                repository.shouldShowWaitTaskReminder(actualTask),
                repository.waitTaskTimeLeftInSec
            )
        )

        // toSeconds truncates: a tickMillis of 1500 subtracts 1 second.
        repository.waitTaskTimeLeftInSec -= TimeUnit.MILLISECONDS.toSeconds(PlanAndRouteRepository.tickMillis)

        val operationEndTime = System.currentTimeMillis()
        // Written into the shared ref so the caller can read how long this tick took, including
        // time suspended in emit.
        previousIterationTimeLeaked.element = operationEndTime - operationStartTime
    }
}
