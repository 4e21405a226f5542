/*
 * Turns plan updates into spoken pickup announcements, with a sound and localized text for a
 * pickup added or cancelled. onStopPointsUpdate compares each new stop list with the stored
 * previousStops snapshot. It compares the first stops through compareAndNotify, or the second
 * stops through processStopPoints when hasDropoffAtFirstStops reports true. Updates run on
 * Dispatchers.Default, one at a time under updateMutex, and announcements switch to the main
 * thread. The first update after creation or after onStop, and any INTERNAL or null update, only
 * records a new baseline and announces nothing.
 */
package app.plan.changes

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import audio.SoundAction
import via.driver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.service.hasDropoffAtFirstStops
import via.driver.v2.service.hasNewPickupsNotInCurrent
import via.driver.v2.service.hasRemovedPickups
import via.driver.v2.stops.StopPointData
import tasklists.findActivePickups

class TasksChangesViewModel(application: Application) : ViaAndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * Last stop list seen. It is read and replaced only while updateMutex is held, and is
     * reassigned at the end of every update that gets past the baseline checks.
     */
    private var previousStops: MutableList<StopPointData> = mutableListOf()
    /**
     * Starts true and is set back to true in onStop, so the first update afterwards becomes the
     * baseline instead of being compared.
     */
    private var firstLoad = true
    /**
     * Serializes the launched update coroutines, so each comparison reads previousStops as the
     * previous update left it.
     */
    private val updateMutex = Mutex()

    // Compares the second stop of the previous and new plans
    private suspend fun processStopPoints(stopPoints: List<StopPointData>){
        // With fewer than two previous stops there is nothing to compare, so the new list is
        // stored and no sound is played.
        val previousStop = previousStops.getOrNull(1) ?: run {
            previousStops = stopPoints.toMutableList()
            return
        }

        val newStop = stopPoints.getOrNull(1)
        val previousHasPickup = previousStop.hasActiveVelveRen()

        when {
            // The new plan has fewer than two stops, so only a removal can be announced, and only
            // if the previous second stop had pickups.
            newStop == null -> {
                if (previousHasPickup) {
                    notifyPickupRemoved()
                }
            }
            else -> {
                // The currentFirstStop and newFirstStop arguments here carry the stops at index 1,
                // not the first stops.
                compareAndNotify(
                    currentFirstStop = previousStop,
                    newFirstStop = newStop,
                    newHasPickups = newStop.hasActiveVelveRen(),
                    currentHasPickups = previousHasPickup,
                    newStopPoints = stopPoints,
                    oldStopPoints = previousStops
                )
            }
        }
    }

    /**
     * Checks the branches in order and stops at the first that matches, so at most one
     * announcement is made. For example, two stops at the same address produce nothing even if
     * their pickups differ.
     */
    private suspend fun compareAndNotify(
        currentFirstStop: StopPointData?,
        newFirstStop: StopPointData,
        newHasPickups: Boolean,
        currentHasPickups: Boolean,
        newStopPoints: List<StopPointData>,
        oldStopPoints: List<StopPointData>
    ) {
        when {
            // Reached only when the previous list was empty. Any pickup at the new stop then
            // counts as added.
            currentFirstStop == null -> {
                if (newHasPickups) {
                    notifyPickupAdded()
                }
            }
            currentFirstStop.address == newFirstStop.address -> {
            }
            !newHasPickups && !currentHasPickups -> {
            }
            // Pickups left the compared stop. Removal is announced only if none of its rider tasks
            // appear anywhere in the new list, so a task that moved to another stop is not
            // reported as cancelled.
            !newHasPickups && currentHasPickups -> {
                if (!hasMatchingStopPoint(newStopPoints, currentFirstStop)) {
                    notifyPickupRemoved()
                }
            }
            // The mirror case: an addition is announced only if none of the new stop's tasks
            // appear anywhere in the old list.
            newHasPickups && !currentHasPickups -> {
                if (!hasMatchingStopPoint(oldStopPoints, newFirstStop)) {
                    notifyPickupAdded()
                }
            }
            newHasPickups && currentHasPickups -> {
                val newPickupIds = newFirstStop.riderTasks
                    .let(::findActivePickups)
                    .map { it.id }
                val curPickupIds = currentFirstStop.riderTasks
                    .let(::findActivePickups)
                    .map { it.id }

                // Active pickup ids from every stop of the previous plan, passed with the two id
                // lists to hasNewPickupsNotInCurrent.
                val pickupsEverUserHad: List<String> = previousStops
                    .flatMap { stop ->
                        stop.riderTasks
                            .let(::findActivePickups)
                            .map { it.id }
                    }
                when {
                    // The added check comes first, so when both checks would hold, only the
                    // new-pickup sound plays.
                    hasNewPickupsNotInCurrent(newPickupIds, curPickupIds, pickupsEverUserHad) -> notifyPickupAdded()
                    hasRemovedPickups(newPickupIds, curPickupIds) -> notifyPickupRemoved()
                }
            }
        }
    }

    // True if any rider task of the given stop appears in one of the stop points
    private fun hasMatchingStopPoint(stopPoints: List<StopPointData>, currentFirstStop: StopPointData): Boolean {
        // Matches by task id across all stops. For example, old stop tasks {A} against a new list
        // with A at its third stop give true, so no removal is announced.
        return currentFirstStop.riderTasks.any { task ->
            stopPoints.any { stop ->
                stop.riderTasks.any { subTask -> subTask.id == task.id }
            }
        }
    }

    private suspend fun notifyPickupAdded() {
        // Callers run on Dispatchers.Default, so the sound call is moved to the main thread. The
        // caller suspends until it finishes, still holding updateMutex.
        withContext(Dispatchers.Main) {
            ViaDriverApp.getSoundManager().playSoundWithText(
                SoundAction.SoundActionType.NEW_PICKUP,
                ViaDriverApp.getSoundManager().getLocalizedResources().getString(R.string.new_pickup_added)
            )
        }
    }

    private suspend fun notifyPickupRemoved() {
        withContext(Dispatchers.Main) {
            ViaDriverApp.getSoundManager().playSoundWithText(
                SoundAction.SoundActionType.PICKUP_CANCELLED,
                ViaDriverApp.getSoundManager().getLocalizedResources().getString(R.string.pickup_cancelled)
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Whichever update arrives next after this only records a baseline, so differences built
        // up while stopped are not announced.
        firstLoad = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Returns at once, and the comparison runs later in viewModelScope.
     */
    fun onStopPointsUpdate(stopsData: StopsBaseData?, source: PlanSource) {
        viewModelScope.launch(Dispatchers.Default) { updateMutex.withLock {
            // Taken before any reassignment, so it reflects the previous update.
            val currentFirstStop = previousStops.firstOrNull()
            if (stopsData == null || source == PlanSource.INTERNAL || firstLoad){
                firstLoad = false
                // A null stopsData leaves an empty baseline, so the next update goes through the
                // empty-previous-list path.
                previousStops = stopsData?.stops?.toMutableList() ?: mutableListOf()
                return@launch
            }
            val newStops = stopsData.stops.orEmpty()
            val newFirstStop = newStops.firstOrNull()
            // False when there was no previous first stop.
            val currentHasPickups = currentFirstStop?.hasActiveVelveRen() == true

            // The new plan has no stops: the list is stored, and removal is announced only if the
            // old first stop had pickups.
            if (newFirstStop== null) {
                previousStops = newStops.toMutableList()
                if (currentHasPickups) {
                    notifyPickupRemoved()
                }
                return@launch
            }

            val newHasPickups = newFirstStop.hasActiveVelveRen()
            if (hasDropoffAtFirstStops(currentFirstStop, newFirstStop)){
                processStopPoints(newStops)
            }else{
                compareAndNotify(currentFirstStop, newFirstStop, newHasPickups, currentHasPickups,newStops,previousStops)
            }
            // Stored after every comparison, overwriting anything processStopPoints assigned.
            previousStops = newStops.toMutableList()
        } }
    }
}
