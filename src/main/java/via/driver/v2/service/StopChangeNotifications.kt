/*
 * Picks at most one stop-change event worth a background notification by comparing the driver's
 * current stop with the relevant stop of a new plan. For pickup added or removed it also plays a
 * sound. The private create*Data helpers turn lists of changed tasks into
 * NewTaskNotificationUiData and return null for an empty list, so each check can fall through to
 * the next. The file also creates the two notification channels used by NotificationHelper, which
 * must exist on API 26+ before anything is posted to them.
 */
@file:JvmName("StopChangeNotifications")

package via.driver.v2.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import audio.SoundAction

import app.common.ResourceUtils
import app.common.StringHelper
import app.res.AnimationRes
import app.res.ResourceIds2
import via.driver.general.ViaDriverApp
import via.driver.v2.stops.BreakTaskData
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.StopPointData
import via.driver.v2.stops.WaitTaskData

/**
 * Creating an existing channel id again keeps its importance and sound, so repeated calls change
 * nothing. The legacy popup channel is deleted so that only popup_v2 remains.
 */
fun createNotificationChannels(
    context: Context,
    notificationManager: NotificationManager
) {
    // Notification channels are only on API 26+
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        notificationManager
            .createNotificationChannel(
                createDirectionsNotificationChannel(context)
            )

        //remove old channel in new version
        if (notificationManager.notificationChannels.any { it.id == "notification_channel_popup" }) {
            notificationManager
                .deleteNotificationChannel(
                    "notification_channel_popup"
                )
        }

        notificationManager
            .createNotificationChannel(
                createPopupNotificationChannel(context)
            )
    }
}

fun createStopChangeData(
    currentStops: List<StopPointData>?,
    newStops: List<StopPointData>?,
    currentJoinedStop: StopPointData?,
    nextPotentialStop: StopPointData?,
    isNotifyOnPickupAdded: Boolean,
    isNotifyOnDropOffAdded: Boolean,
    isNotifyOnPickupRemoved: Boolean,
    isNotifyOnBreakTaskAdded: Boolean,
    isNotifyOnWaitTaskAdded: Boolean,
): NewTaskNotificationUiData? {

    var currentStop = currentJoinedStop
    var newStop: StopPointData?
    var notificationUiDataCandidate: NewTaskNotificationUiData? = null

    // When this is true, the comparison moves to the second new stop. If nextPotentialStop is
    // non-null, it also replaces the current stop.
    val isPassedStopTaken =
        hasPickupOrDropoffAtFirstStops(currentStop, newStops?.firstOrNull())
    newStop = newStops?.firstOrNull()

    if (isPassedStopTaken) { //The first stop is passed, look for nextOrDefault
        newStop = newStops?.getOrNull(1)
        if (nextPotentialStop != null) {
            currentStop = nextPotentialStop
        }
    }

    // EDGE CASE: the new stops do not have an actual stop.
    // If last call was just the cancellation of a pickup -> show notification
    if (newStop == null) {
        // Notify on stop remove only when we have a stop
        if (isNotifyOnPickupRemoved && currentStop != null) {
            // Every rider task of the current stop counts as removed. Shared-stop suppression is
            // off here.
            if (currentStop.hasRiderTasks()) {
                notificationUiDataCandidate =
                    createPickupRemovedData(
                        currentStop.getRiderTasksSnapshot(),
                        false
                    )
            }
        }
    } else if (currentStop == null) { //update stop for the "No stops scenario"
        // Notify on stop add only when we have a stop
        if (isNotifyOnPickupAdded && newStop.hasRiderTasks()) {
            // Every rider task of the new stop counts as added.
            notificationUiDataCandidate =
                createPickupAddedData(
                    newStop.getRiderTasksSnapshot(),
                    false
                )
        }
    } else {
        //Add Pickup
        if (isNotifyOnPickupAdded && !isNotifyOnDropOffAdded) {
            // The checks run in a fixed order and the first non-null result wins. A shared stop in
            // currentStops suppresses the pickup-added notice.
            notificationUiDataCandidate = createPickupAddedData(
                findAddedFlaggedStops(newStop, currentStop),
                hasSharedStop(currentStops, newStop)
            )
        }

        //Pickup and Dropoff added
        if (notificationUiDataCandidate == null && isNotifyOnPickupAdded &&
            isNotifyOnDropOffAdded
        ) {
            // Needs both lists non-empty. For example, 1 flagged addition plus 2 entries from
            // findNewStops gives PICKUP_AND_DROPOFF with amount 3.
            notificationUiDataCandidate =
                createPickupAndDropoffData(
                    findAddedFlaggedStops(newStop, currentStop),
                    findNewStops(newStop, currentStop)
                )
        }

        //Look for shared Pickup Added
        if (notificationUiDataCandidate == null && isNotifyOnPickupAdded) {
            // Same call as the pickup-only check. It is reached when both switches are on but the
            // combined check returned null, e.g. pickups were added but nothing came from
            // findNewStops.
            notificationUiDataCandidate = createPickupAddedData(
                findAddedFlaggedStops(newStop, currentStop),
                hasSharedStop(currentStops, newStop)
            )
        }

        //Look for DropOffAdded
        if (notificationUiDataCandidate == null && isNotifyOnDropOffAdded) {
            notificationUiDataCandidate = createDropoffData(findNewStops(newStop, currentStop))
        }

        //Look for shared Pickup Removed
        if (notificationUiDataCandidate == null && isNotifyOnPickupRemoved) {
            val pickupsRemoved = findRemovedStops(
                newStop,
                currentStop
            )

            // Here suppression checks newStops for the current stop, the reverse direction of the
            // pickup-added checks.
            notificationUiDataCandidate =
                createPickupRemovedData(
                    pickupsRemoved,
                    hasSharedStop(newStops, currentStop)
                )
        }

        // Break and wait notices come last, so any rider-task change above takes precedence.
        if (notificationUiDataCandidate == null && isNotifyOnBreakTaskAdded) {
            val breakTaskAdded = findAddedPickups(
                newStop, currentStop
            )
            notificationUiDataCandidate = createBreakTaskData(breakTaskAdded)
        }

        if (notificationUiDataCandidate == null && isNotifyOnWaitTaskAdded) {
            val waitTaskAdded = findNewSteps(
                newStop,
                currentStop
            )
            notificationUiDataCandidate =
                createWaitTaskData(waitTaskAdded)

        }
    }

    //Effects, they should be called here!
    when (notificationUiDataCandidate?.taskTypeUiData) {
        // The sounds play as part of this computation, before any notification is posted; all
        // other event types stay silent.
        StopEventType.PICKUP_ADDED -> notifyNewPickup()
        StopEventType.PICKUP_REMOVED -> notifyPickupCancelled()
        else -> {}
    }

    return notificationUiDataCandidate
}

/**
 * Default importance, a bundled sound and null audio attributes. It has the same display name as
 * the popup channel.
 */
fun createDirectionsNotificationChannel(context: Context): NotificationChannel {
    return NotificationChannel(
        "notification_channel_driver_directions",
        getChannelName(context),
        NotificationManager.IMPORTANCE_DEFAULT
    )
        .apply {
            setSound(ResourceUtils.getResourceUri(AnimationRes.directionsChannelSound), null)
        }
}

/**
 * Returns null when nothing was added or isPickupInPlan is true. Otherwise amount is the list size
 * and the ids keep list order.
 */
private fun createPickupAddedData(
    pickupsAdded: List<VelveRenData>,
    isPickupInPlan: Boolean,
): NewTaskNotificationUiData? {
    return if (pickupsAdded.isNotEmpty() && !isPickupInPlan) {
        val amount = pickupsAdded.size
        val tasksIds = pickupsAdded.map { it.id }
        NewTaskNotificationUiData(
            StopEventType.PICKUP_ADDED, amount = amount, tasksIds = tasksIds
        )
    } else null
}

/**
 * Null for an empty list, else DROPOFF with one id per task.
 */
private fun createDropoffData(riderTasksAdded: List<VelveRenData>): NewTaskNotificationUiData? {
    return if (riderTasksAdded.isNotEmpty()) {
        val amount = riderTasksAdded.size
        val tasksIds = riderTasksAdded.map { it.id }
        NewTaskNotificationUiData(
            StopEventType.DROPOFF, amount = amount, tasksIds = tasksIds
        )
    } else null
}

/**
 * The ids list the pickups first, then the other tasks; amount is the sum of both sizes.
 */
private fun createPickupAndDropoffData(
    pickupsAdded: List<VelveRenData>,
    riderTasksAdded: List<VelveRenData>,
): NewTaskNotificationUiData? {
    return if (pickupsAdded.isNotEmpty() && riderTasksAdded.isNotEmpty()) {
        val amount = pickupsAdded.size + riderTasksAdded.size
        val tasksIds = pickupsAdded.map { it.id } + riderTasksAdded.map { it.id }
        NewTaskNotificationUiData(
            StopEventType.PICKUP_AND_DROPOFF, amount = amount, tasksIds = tasksIds
        )
    } else null
}

/**
 * Null when nothing was removed or the pickups are still in the plan.
 */
private fun createPickupRemovedData(
    pickupsRemoved: List<VelveRenData>,
    isPickupsInPlan: Boolean
): NewTaskNotificationUiData? {
    return if (pickupsRemoved.isNotEmpty() && !isPickupsInPlan) {
        val amount = pickupsRemoved.size
        val tasksIds = pickupsRemoved.map { it.id }
        NewTaskNotificationUiData(
            StopEventType.PICKUP_REMOVED, amount = amount, tasksIds = tasksIds
        )
    } else null
}

/**
 * Wait tasks are reported as StopEventType.TERMINAL.
 */
private fun createWaitTaskData(waitTaskAdded: List<WaitTaskData>): NewTaskNotificationUiData? {
    return if (waitTaskAdded.isNotEmpty()) {
        val amount = waitTaskAdded.size
        val tasksIds = waitTaskAdded.map { it.id }

        NewTaskNotificationUiData(
            StopEventType.TERMINAL,
            amount = amount,
            tasksIds = tasksIds
        )
    } else null
}

/**
 * Null for an empty list, else BREAK with the tasks' ids.
 */
private fun createBreakTaskData(breakTaskAdded: List<BreakTaskData>): NewTaskNotificationUiData? {
    return if (breakTaskAdded.isNotEmpty()) {
        val amount = breakTaskAdded.size
        val tasksIds = breakTaskAdded.map { it.id }

        NewTaskNotificationUiData(
            StopEventType.BREAK,
            amount = amount,
            tasksIds = tasksIds
        )
    } else null
}

/**
 * High importance with the system default notification sound. The task and shift popups are posted
 * to this channel id.
 */
fun createPopupNotificationChannel(context: Context): NotificationChannel {
    return NotificationChannel(
        "notification_channel_popup_v2",
        getChannelName(context),
        NotificationManager.IMPORTANCE_HIGH
    )
        .apply {
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
        }
}

/**
 * Formats the channel-name string with the channel-label string as its argument.
 */
private fun getChannelName(context: Context): String {
    return StringHelper.getString(
        context,
        ResourceIds2.notificationChannelName,
        StringHelper.getString(context, ResourceIds2.notificationChannelLabel)
    )
}

/**
 * Non-plural, so showNewTaskNotification resolves its strings with getString; amount and tasksIds
 * keep their defaults.
 */
fun createWwyaData(): NewTaskNotificationUiData {
    return NewTaskNotificationUiData(
        taskTypeUiData = StopEventType.WWYA,
        isPlural = false
    )
}

/**
 * The spoken text comes from the sound manager's own localized resources, not from a Context.
 */
private fun notifyNewPickup() {
    ViaDriverApp.getSoundManager().playSoundWithText(
        SoundAction.SoundActionType.NEW_PICKUP,
        ViaDriverApp.getSoundManager().getLocalizedResources().getString(ResourceIds2.newPickupSoundText)
    )
}

private fun notifyPickupCancelled() {
    ViaDriverApp.getSoundManager().playSoundWithText(
        SoundAction.SoundActionType.PICKUP_CANCELLED,
        ViaDriverApp.getSoundManager().getLocalizedResources().getString(ResourceIds2.pickupCancelledSoundText)
    )
}
