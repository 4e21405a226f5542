/*
 * Backs the phone scanning screen. It keeps at most two snackbar rows in LiveData, runs an idle
 * timer that posts a close event after a configured period, and tracks which camera is in use.
 * Rows enter through enqueueSnackBarRow and leave when they expire, when the user taps close or
 * undo, or when the list is cleared. A one-second loop removes expired rows and stops once the
 * list is empty. User interaction restarts the idle timer only while it is still running, and the
 * chosen camera is saved to user settings when the view model is cleared.
 */
package via.driver.v2.calraTia

import androidx.camera.core.CameraSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.logAnalyticsEvent
import app.calratia.ScanItemActions
import app.settings.UserSettings
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.BarcodeLogin
import via.driver.v2.analytics.events.FlipCameraButtonTapped
import via.driver.v2.analytics.events.PhoneScanningModeClosed
import via.driver.v2.analytics.events.StudentsListButtonTapped
import via.driver.v2.analytics.events.StudentsListOpenTrigger
import via.driver.v2.analytics.events.TaskAddedSnackbarClosed
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.stops.SingleStopPointViewModel
import java.util.concurrent.TimeUnit

class PhoneScanningViewModel : ViewModel() {
    /**
     * The idle timeout is configured in seconds and converted to milliseconds here; for example, a
     * setting of 30 gives 30000.
     */
    private val autoCloseDelayMillis =
        TimeUnit.SECONDS.toMillis(
            ViaDriverApp.getConfigStore().config.features.ride.performingTasks.calraTia
                .autoClosePhoneScanningAfterNoActionInSeconds.toLong(),
        )

    private val snackBarDismissDelayMillis = TimeUnit.SECONDS.toMillis(1)
    private val maxSnackBarRows = 2
    /**
     * Several methods edit the held list in place and then assign it again, because editing the
     * list alone does not notify observers.
     */
    private val snackBarRowsLiveData = MutableLiveData<MutableList<SnackBarRowData>>()
    private var autoCloseJob: Job? = null
    private var snackBarDismissJob: Job? = null

    val unexpectedTaskEvent = SingleLiveEvent<UnexpectedRideTaskData>()
    val expectedTaskEvent = SingleLiveEvent<SingleStopPointViewModel.SuccessfulScanData>()
    val closeEvent = VoidSingleLiveEvent()
    val cameraTypeEvent = SingleLiveEvent<CameraSelector>()
    val studentsListEvent = VoidSingleLiveEvent()

    /**
     * The starting camera comes from the saved user setting, and the when covers both enum values.
     */
    private var cameraFacing: CameraSelector =
        when (UserSettings.getInstance().phoneScanningCameraType) {
            BarcodeLogin.CAMERA_TYPE.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
            BarcodeLogin.CAMERA_TYPE.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
        }
    val cameraType: CameraSelector
        get() = cameraFacing

    /**
     * The idle timer starts with the view model, so the screen closes after the timeout unless the
     * user interacts first.
     */
    init {
        startAutoCloseTimer()
    }

    override fun onCleared() {
        super.onCleared()
        // This saves the current camera before the rows are cleared; the settings write happens
        // only when the value has changed.
        syncCameraTypeToPreferences()
        clearSnackBarRows()
    }

    private fun syncCameraTypeToPreferences() {
        val userSettings = UserSettings.getInstance()
        if (resolveCameraType() != userSettings.phoneScanningCameraType) {
            userSettings.phoneScanningCameraType = resolveCameraType()
        }
    }

    private fun startDismissSnackBarTimer() {
        // The null check keeps only one dismiss loop running; the field is set back to null only
        // when that loop is cancelled.
        if (snackBarDismissJob == null) {
            snackBarDismissJob =
                viewModelScope.launch {
                    // This checks for expired rows once a second until the list empties and the
                    // loop is cancelled.
                    while (true) {
                        delay(snackBarDismissDelayMillis)
                        removeExpiredSnackBarRows()
                    }
                }
        }
    }

    private fun startAutoCloseTimer() {
        autoCloseJob =
            viewModelScope.launch {
                // closePhoneScanning cancels this same job, so after the first close the loop ends
                // at its next delay instead of closing again.
                while (true) {
                    delay(autoCloseDelayMillis)
                    closePhoneScanning(isAuto = true)
                }
            }
    }

    private fun cancelAutoCloseTimer() {
        autoCloseJob?.cancel()
        autoCloseJob = null
    }

    private fun cancelDismissSnackBarTimer() {
        snackBarDismissJob?.cancel()
        snackBarDismissJob = null
    }

    /**
     * This maps the current selector back to the settings enum. If the selector matches neither
     * default camera, the configured camera type is returned.
     */
    private fun resolveCameraType(): BarcodeLogin.CAMERA_TYPE {
        var cameraType = ViaDriverApp.getConfigStore().config.features.ride.performingTasks.calraTia.cameraType

        if (cameraFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            cameraType = BarcodeLogin.CAMERA_TYPE.BACK
        } else if (cameraFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
            cameraType = BarcodeLogin.CAMERA_TYPE.FRONT
        }

        return cameraType
    }

    fun getSnackBarRows(): LiveData<MutableList<SnackBarRowData>> = snackBarRowsLiveData

    /**
     * Undo sends the row's stored data back through the matching event, while warning rows only
     * log. Both actions then remove the row at the adapter's position.
     */
    fun getSnackBarCallbacks() =
        ScanItemActions(
            onCloseItemClickListener = { position ->
                logAnalyticsEvent(TaskAddedSnackbarClosed())
                removeSnackBarRow(position)
            },
            onUndoActionClickListener = { position, undoTaskData ->
                when (undoTaskData) {
                    is SnackBarRowData.SnackBarUnExpectedTaskData ->
                        unexpectedTaskEvent.postValue(
                            undoTaskData.data,
                        )

                    is SnackBarRowData.SnackBarExpectedTaskData -> expectedTaskEvent.postValue(undoTaskData.data)
                    is SnackBarRowData.SnackBarUnExpectedWarningTaskData -> Timber.d("No undo for warning snackbar")
                }
                removeSnackBarRow(position)
            },
        )

    fun enqueueSnackBarRow(snackBarRowData: SnackBarRowData) {
        val rows = snackBarRowsLiveData.value ?: mutableListOf()
        // When a warning row exists, the new row goes in front of the first warning. That branch
        // keeps the list within the cap by dropping the last row, with no sort, then notifies
        // observers and starts the dismiss timer.
        val firstWarningIndex = rows.indexOfFirst { it is SnackBarRowData.SnackBarUnExpectedWarningTaskData }
        if (firstWarningIndex >= 0) {
            rows.add(firstWarningIndex, snackBarRowData)
            if (rows.size > maxSnackBarRows) {
                rows.removeAt(rows.lastIndex)
            }
            snackBarRowsLiveData.value = rows
            startDismissSnackBarTimer()
        } else {
            // With no warning row present, the new row is appended or replaces an existing row,
            // and the list is sorted by validUntil.
            addSnackBarRow(snackBarRowData)
        }
    }

    private fun addSnackBarRow(snackBarRowData: SnackBarRowData) {
        val rows = snackBarRowsLiveData.value ?: mutableListOf()

        // Below the cap the row is appended. At the cap it overwrites index 0, which after the
        // descending sort is the row that expires last. For example, [A 800, B 300] plus C 500
        // gives [C 500, B 300].
        if (rows.size < maxSnackBarRows) {
            rows.add(snackBarRowData)
        } else {
            rows[0] = snackBarRowData
        }

        if (rows.size > 1) {
            rows.sortWith(ValidUntilComparator())
        }

        snackBarRowsLiveData.value = rows

        startDismissSnackBarTimer()
    }

    fun clearSnackBarRows() {
        snackBarRowsLiveData.value = mutableListOf()
        cancelDismissSnackBarTimer()
    }

    private fun removeExpiredSnackBarRows() {
        // This keeps only rows whose validUntil is still in the future. A new list is written only
        // when the contents differ, so observers are not notified on every tick.
        val old = this.snackBarRowsLiveData.value
        val r =
            old?.filterTo(ArrayList(old.size)) { expiredCandidate ->
                expiredCandidate.validUntil > System.currentTimeMillis()
            }

        if (this.snackBarRowsLiveData.value != r) {
            this.snackBarRowsLiveData.value = r ?: mutableListOf()
        }

        // An empty result stops the dismiss loop, and the next added row starts it again.
        if (r != null && r.isEmpty()) {
            cancelDismissSnackBarTimer()
        }
    }

    private fun removeSnackBarRow(position: Int) {
        // position must be a valid index into the current list, or removeAt throws. Assigning the
        // same list again tells observers about the in-place removal.
        this.snackBarRowsLiveData.value?.removeAt(position)?.let {
            this.snackBarRowsLiveData.value = this.snackBarRowsLiveData.value
        }
    }

    fun onManualClose() {
        closePhoneScanning(isAuto = false)
    }

    fun flipCamera() {
        logAnalyticsEvent(FlipCameraButtonTapped())
        cameraFacing =
            when (cameraFacing) {
                CameraSelector.DEFAULT_BACK_CAMERA -> CameraSelector.DEFAULT_FRONT_CAMERA
                CameraSelector.DEFAULT_FRONT_CAMERA -> CameraSelector.DEFAULT_BACK_CAMERA
                else -> cameraFacing
            }
        cameraTypeEvent.postValue(cameraFacing)
    }

    fun openStudentsList() {
        logAnalyticsEvent(StudentsListButtonTapped(false, StudentsListOpenTrigger.SCANNING.analyticsValue))
        studentsListEvent.postNullValue()
    }

    fun onUserInteraction() {
        resetAutoCloseTimerIfActive()
    }

    private fun resetAutoCloseTimer() {
        cancelAutoCloseTimer()
        startAutoCloseTimer()
    }

    private fun resetAutoCloseTimerIfActive() {
        // This only restarts a running timer. After any close the job is null, so later
        // interaction does not start the countdown again.
        if (autoCloseJob?.isActive == true) {
            resetAutoCloseTimer()
        }
    }

    private fun closePhoneScanning(isAuto: Boolean) {
        logAnalyticsEvent(PhoneScanningModeClosed(isAuto))
        // Cancelling here stops further automatic closes. When called from the timer itself, it
        // cancels the calling coroutine.
        closeEvent.postNullValue()
        cancelAutoCloseTimer()
    }

    // Orders rows by validUntil, latest first.
    internal class ValidUntilComparator : Comparator<SnackBarRowData> {
        override fun compare(
            o1: SnackBarRowData,
            o2: SnackBarRowData,
        ): Int = compareValues(o2.validUntil, o1.validUntil)
    }
}
