/*
 * Drives the sub-service heads-up notification for the current stop. onStopPointChanged picks the
 * first pickup task that has sub-services and, only when its id differs from the stored task's,
 * rebuilds the UI data. Visibility needs the feature flag and a task sub-service that matches the
 * config ignoring case, and the title and icon come from those matches. A visible result starts a
 * coroutine that plays a sound, waits the configured seconds, then clears visibility. resetConfig
 * swaps in freshly read settings.
 */
package app.dismissal

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.StringHelper
import app.res.StringIds
import app.storage.ImageUtils
import app.storage.RideIndicationsFactory
import audio.SoundAction
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.stops.VelveRenData
import via.driver.v2.stops.StopPointData

internal class SubServiceViewModel(
    application: Application,
    private var subServiceConfig: SubServiceConfig = SubServiceConfig()
) : ViaAndroidViewModel(application) {
    private val iconAssetKey = "sub_service_avatar"

    private val uiDataLiveData = MutableLiveData<SubServiceNotificationUiData>()
    val uiData: LiveData<SubServiceNotificationUiData>
        get() = uiDataLiveData

    /**
     * Compared by id in onStopPointChanged, so it is null whenever the stop has no qualifying
     * pickup task.
     */
    private var currentTask: VelveRenData? = null
    private var currentStopPoint: StopPointData? = null
    /**
     * Kept so a new timer can cancel a pending hide before it fires.
     */
    private var notificationTimerJob: Job? = null

    private fun getSubServiceIconUrl(subServices: List<String>?): String {
        val configSubServiceList = subServiceConfig.subServicesItemList.map { it.name.lowercase(Locale.getDefault()) }
        // Matching ignores case here. The first task sub-service found in config picks the icon,
        // and no match gives an empty URL.
        val subServiceName = subServices?.firstOrNull { configSubServiceList.contains(it.lowercase(Locale.getDefault())) }.orEmpty()
        return resolveIconUrl(subServiceName.lowercase(Locale.getDefault()))
    }

    private fun getSubServiceTitle(subServices: List<String>?): String {
        // The title scans config items in config order, while the icon scans task sub-services in
        // task order. With task ["B","A"] and config [A,B], the title comes from A and the icon
        // from B.
        val subServiceTitle = subServiceConfig.subServicesItemList
            .firstOrNull { subServices != null && subServices.any { name -> name.lowercase(Locale.getDefault()) == it.name.lowercase(Locale.getDefault()) } }?.title.orEmpty()
        // No match, or a null list, falls back to the default title rather than an empty one.
        if (subServiceTitle.isEmpty()) {
            return StringHelper.getString(context, StringIds.sub_service_title_default)
        }
        return StringHelper.getString(context, StringIds.pre_journey_accessibilities, subServiceTitle)
    }

    private fun findTaskWithSubServices(stopPoint: StopPointData?): VelveRenData? {
        // Only pickup tasks with a non-empty sub-service list qualify, and the first one in
        // riderTasks order wins.
        return stopPoint?.riderTasks?.firstOrNull { it.isPickup && !it.subServices.isNullOrEmpty() }
    }

    private fun getNotificationDuration(): Long {
        return subServiceConfig.notificationDurationInSeconds
    }

    private fun resolveIconUrl(serviceName: String): String {
        // An empty name means no config match, so the empty string is returned without asking
        // ImageUtils.
        if (serviceName.isEmpty()) {
            return serviceName
        }

        return ImageUtils.getIconUrl(context, iconAssetKey, serviceName)
    }

    private fun containsSubService(subServices: List<String>?): Boolean {
        val configSubServiceList = subServiceConfig.subServicesItemList.map { it.name.lowercase(Locale.getDefault()) }
        val subServiceName = subServices?.firstOrNull { configSubServiceList.contains(it.lowercase(Locale.getDefault())) }.orEmpty()
        return subServiceName.isNotEmpty()
    }

    private fun hideNotification() {
        // Copying keeps the icon, title and indications and flips only visibility. It does nothing
        // if no value was ever set.
        uiDataLiveData.value?.let { uiDataLiveData.setValue(it.copy(isVisible = false)) }

        // This runs inside the timer coroutine itself, so the reference is only dropped, not
        // cancelled.
        notificationTimerJob = null
    }

    private fun startNotificationTimer() {
        // Cancelling first stops an earlier timer from hiding the new notification early.
        notificationTimerJob?.cancel()

        if (uiData.value?.isVisible == true) {
            notificationTimerJob = viewModelScope.launch {
                ViaDriverApp.getSoundManager().playSound(SoundAction.SoundActionType.SUB_SERVICE_NOTIFICATION)

                // The sound plays at the start, before the wait. A duration of 5 gives
                // delay(5000).
                delay(TimeUnit.SECONDS.toMillis(getNotificationDuration()))
                hideNotification()
            }
        }
    }

    private fun shouldShowSubServiceNotification(velveRen: VelveRenData?): Boolean {
        return velveRen != null && subServiceConfig.isSubServiceNotificationEnable && containsSubService(velveRen.subServices)
    }

    private fun updateUiForTask(nextTask: VelveRenData?) {
        val shouldShow = shouldShowSubServiceNotification(nextTask)
        val title = getSubServiceTitle(nextTask?.subServices)
        val iconUrl = getSubServiceIconUrl(nextTask?.subServices)

        // Ride indications are built for any non-null task, even when the notification stays
        // hidden.
        val rideIndications = if (nextTask != null) {
            RideIndicationsFactory.createRideIndications(context, nextTask, true)
        } else {
            null
        }
        uiDataLiveData.setValue(SubServiceNotificationUiData(shouldShow, iconUrl, title, rideIndications))

        if (uiDataLiveData.value?.isVisible == true) {
            startNotificationTimer()
        }
    }

    // region Public API

    fun onStopPointChanged(currentStopPoint: StopPointData?) {
        val taskWithNextStop = findTaskWithSubServices(currentStopPoint)

        // The same id means no UI change. Both ids null also compares equal, so an empty stop
        // after another empty stop does nothing. Moving from a task to null rebuilds hidden data
        // with the default title and an empty icon.
        if (taskWithNextStop?.id != currentTask?.id) {
            currentTask = taskWithNextStop
            this.currentStopPoint = currentStopPoint
            updateUiForTask(currentTask)
        }
    }

    fun resetConfig() {
        // Only the settings change here. The shown UI stays until the next task change.
        this.subServiceConfig = SubServiceConfig()
    }

    // endregion
}
