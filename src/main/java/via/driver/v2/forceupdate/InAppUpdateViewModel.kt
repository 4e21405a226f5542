/*
 * Drives the in-app update flow and shows its progress through LiveData and single-shot events for
 * the screens. A check asks Play Core for update info, unless the driver is on shift. The result
 * goes to latestUpdateInfo, or straight to the install dialog if a download has already finished.
 * The _updateRequired mediator observes latestUpdateInfo and _installState, so it refreshes
 * updateRequired and routes each update info to processUpdateInfo. That routing either shows the
 * confirmation popup, publishes googleUpdateInfo or clears the dialog. Dialog button handlers log
 * analytics and then either run another check, complete a flexible install or emit dismiss, skip,
 * close or confirm events.
 */
package via.driver.v2.forceupdate

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.model.InstallStatus as PlayInstallStatus
import app.cityconfig.FeatureFlags
import javax.inject.Inject
import kotlinx.coroutines.launch
import via.driver.R
import timber.log.Timber
import app.update.DialogAction
import app.update.DialogState
import app.update.InstallStatus
import app.update.UpdateInfo
import app.update.UpdateSource
import app.util4.VoidSingleLiveEvent
import via.driver.analytics.event.InAppUpdateFailed
import via.driver.analytics.event.InAppUpdateFailedReason
import via.driver.analytics.event.InAppUpdateForced
import via.driver.analytics.event.InAppUpdateOnCancelTapped
import via.driver.analytics.event.UpdateAppVersionInstalled
import via.driver.analytics.event.UpdateAppVersionPopUpClosed
import via.driver.analytics.event.UpdateAppVersionPopUpConfirmed
import via.driver.analytics.event.UpdateAppVersionPopUpDeclined
import via.driver.analytics.event.UpdateAppVersionPopUpDisplayed
import via.driver.analytics.event.UpdateAppVersionUserClosedApp
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.plan.PlanAndRouteRepository

class InAppUpdateViewModel @Inject constructor(
    val planAndRouteRepository: PlanAndRouteRepository,
    application: Application
) : ViaAndroidViewModel(application) {
    /**
     * True only after a GOOGLE-sourced check finds an available FLEXIBLE update; cleared when the
     * user declines.
     */
    var flexibleUpdatePending: Boolean = false
        private set
    private val latestUpdateInfo = MutableLiveData<UpdateInfo>()
    /**
     * Read from the config store on every access, so analytics events always carry the current
     * configured minimum.
     */
    private val minimumAppVersion: String
        get() = ViaDriverApp.getConfigStore().config.features.forceUpdate.android.minSupportedVersion
    /**
     * Last known shift state. Retry and confirm reuse it when they start a new check.
     */
    private var onShift: Boolean = false
    private val _googleUpdateInfo = MutableLiveData<UpdateInfo>()
    val googleUpdateInfo: LiveData<UpdateInfo> get() = _googleUpdateInfo
    private val _dialogVisible = MutableLiveData<Boolean>()
    val dialogVisible: LiveData<Boolean> get() = _dialogVisible
    private val _dialogState = MutableLiveData<DialogState>()
    val dialogState: LiveData<DialogState> get() = _dialogState
    private val _installState = MutableLiveData<InstallStatus>()
    val installState: LiveData<InstallStatus> get() = _installState
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    private val _updateRequired = MediatorLiveData<Boolean>()
    val updateRequired: LiveData<Boolean> get() = _updateRequired
    val dismissEvent = VoidSingleLiveEvent()
    private val _updateMode = MediatorLiveData<UpdateDialogState>()
    val updateMode: LiveData<UpdateDialogState> get() = _updateMode
    val closeAppEvent = VoidSingleLiveEvent()
    val skipEvent = VoidSingleLiveEvent()
    val confirmBlockEvent = VoidSingleLiveEvent()
    val retryCheckEvent = VoidSingleLiveEvent()

    /**
     * Mediator sources only deliver values while updateRequired has an active observer, so
     * processUpdateInfo runs only while a screen observes updateRequired.
     */
    init {
        _updateRequired.addSource(_installState) {
            refreshUpdateRequired()
        }
        _updateRequired.addSource(latestUpdateInfo) {
            refreshUpdateRequired()
            processUpdateInfo(it)
        }
        viewModelScope.launch {
            // Each shift change goes through setOnShift, which starts a check only when a shift
            // ends.
            planAndRouteRepository.shiftStateFlow.collect {
                setOnShift(it.isActive)
            }
        }
    }

    /**
     * Also sets _updateMode as a side effect, so every caller (including isNotBlocking) refreshes
     * the dialog mode. It uses setValue, so it must be called on the main thread.
     */
    @AppUpdateType
    private fun resolveUpdateType(): Int =
        if (ViaDriverApp.getConfigStore().config.features.forceUpdate.android.shouldBlock) {
            _updateMode.value = UpdateDialogState.BlockingState
            AppUpdateType.IMMEDIATE
        } else {
            _updateMode.value = UpdateDialogState.ReminderState
            AppUpdateType.FLEXIBLE
        }

    private fun isVersionLower(currentAppVersion: String, minimumAppVersion: String): Boolean {
        // Any component that is not numeric makes toInt throw. shouldForceUpdate catches that.
        val result = compareVersions(currentAppVersion, minimumAppVersion) < 0
        Timber.i("Current version is lower then minimum version ? $result")
        return result
    }

    /** The in-app update flow runs only when the city config turns force update on. */
    fun isInAppUpdateEnabled(): Boolean = FeatureFlags.isAndroidForceUpdate()

    fun isDownloading(): Boolean = _installState.value == InstallStatus.DOWNLOADING

    /**
     * Calling this also updates updateMode, through resolveUpdateType.
     */
    fun isNotBlocking() = resolveUpdateType() != AppUpdateType.IMMEDIATE

    fun checkForUpdates(isOnShift: Boolean) {
        checkForUpdateOnScreen(isOnShift)
    }

    fun checkForUpdateOnScreen(
        isOnShift: Boolean,
        screen: UpdateSource = UpdateSource.VIA
    ) {
        // The shift state is stored before the early return, so a later setOnShift(false) can tell
        // that a shift just ended.
        onShift = isOnShift
        if (isOnShift) {
            Timber.i("Driver is in shift, skipping update check")
            return
        }
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        @AppUpdateType val updateType = resolveUpdateType()
        Timber.i("updateType = $updateType")
        // An update counts as available when Play reports one that allows the configured type, or
        // when a developer-triggered update is already in progress and should be resumed.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable = ((appUpdateInfo.updateAvailability() ==
                    UpdateAvailability.UPDATE_AVAILABLE) &&
                    appUpdateInfo.isUpdateTypeAllowed(updateType)) ||
                    (appUpdateInfo.updateAvailability() ==
                            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
            Timber.i("isUpdateAvailable ? $isUpdateAvailable")
            publishUpdateInfo(UpdateInfo(isUpdateAvailable, updateType, appUpdateInfo, screen))
        }
        // On failure the info is still posted, with isUpdateAvailable false and no Play info. For
        // a VIA source this clears the dialog; for a GOOGLE source it sets flexibleUpdatePending
        // to false and republishes googleUpdateInfo.
        appUpdateInfoTask.addOnFailureListener { exception ->
            Timber.e("Failed to check for an update $exception")
            latestUpdateInfo.postValue(
                UpdateInfo(
                    false, updateType, null,
                    screen
                )
            )
        }
    }

    fun showForcedUpdate() {
        logEvent(InAppUpdateForced())
        _dialogState.value = DialogState(
            title = context.getString(R.string.in_app_update_force_update_title),
            content = context.getString(R.string.in_app_update_force_update_message),
            actionButton = R.string.in_app_update_download_button_skipped,
            action = DialogAction.DOWNLOAD
        )
    }

    fun startDownload() {
        // The install state is set before the info is cleared. The null then reaches
        // processUpdateInfo, which hides the popup, while updateRequired keeps its latched true
        // value.
        _installState.value = InstallStatus.DOWNLOADING
        clearUpdateInfo()
    }

    private fun publishUpdateInfo(viaAppUpdateInfo: UpdateInfo) {
        // When the download has already finished, the info is not published at all. The user goes
        // straight to the install prompt.
        when (viaAppUpdateInfo.appUpdateInfo?.installStatus()) {
            PlayInstallStatus.DOWNLOADED -> onUpdateDownloaded()
            else -> latestUpdateInfo.postValue(viaAppUpdateInfo)
        }
    }

    private fun onUpdateDownloaded() {
        Timber.i("in app update was downloaded, asking the user to install it")
        _installState.postValue(InstallStatus.DOWNLOADED)
        showInstallDialog()
    }

    fun onRetryTapped() {
        // Recovery order: replay the cached info, then re-prompt for a finished download, and only
        // otherwise query Play again.
        retryCheckEvent.postNullValue()
        if (latestUpdateInfo.value != null) {
            processUpdateInfo(latestUpdateInfo.value)
        } else if (_installState.value == InstallStatus.DOWNLOADED) {
            onUpdateDownloaded()
        } else {
            checkForUpdateOnScreen(onShift)
        }
    }

    fun clearUpdateInfo() {
        latestUpdateInfo.postValue(null)
    }

    fun onDeclineTapped() {
        onUpdateDeclined()
        dismissUpdateDialog()
    }

    /**
     * Logs the decline with the version and type if an update info is cached. Otherwise only the
     * cancel event is logged.
     */
    private fun onUpdateDeclined() {
        flexibleUpdatePending = false
        latestUpdateInfo.value?.let { updateInfo ->
            logEvent(
                UpdateAppVersionPopUpDeclined(
                    minimumAppVersion,
                    getUpdateTypeLabel(updateInfo.updateType)
                )
            )
        } ?: run {
            logEvent(InAppUpdateOnCancelTapped())
        }
    }

    fun onLaterTapped() {
        onUpdateDeclined()
        handleBlockedUpdateFlow()
    }

    private fun processUpdateInfo(viaAppUpdateInfo: UpdateInfo?) {
        viaAppUpdateInfo?.let {
            // A GOOGLE-sourced result comes from a confirmed install and goes to googleUpdateInfo.
            // It never reopens the confirmation popup.
            if (viaAppUpdateInfo.source == UpdateSource.GOOGLE) {
                flexibleUpdatePending = viaAppUpdateInfo.isUpdateAvailable &&
                        viaAppUpdateInfo.updateType == AppUpdateType.FLEXIBLE
                _googleUpdateInfo.postValue(viaAppUpdateInfo)
            } else if (viaAppUpdateInfo.isUpdateAvailable && viaAppUpdateInfo.source == UpdateSource.VIA) {
                showConfirmationPopup(viaAppUpdateInfo)
            } else {
                // A VIA-sourced check with no update, or a null info after clearUpdateInfo, hides
                // any popup.
                clearUpdateDialog()
            }
        } ?: clearUpdateDialog()
    }

    private fun showConfirmationPopup(viaAppUpdateInfo: UpdateInfo) {
        logEvent(
            UpdateAppVersionPopUpDisplayed(
                minimumAppVersion,
                getUpdateTypeLabel(viaAppUpdateInfo.updateType)
            )
        )
        _dialogVisible.postValue(true)
    }

    private fun clearUpdateDialog() {
        // Posts only when a change is needed. The check against false also covers the never-set
        // null state.
        _googleUpdateInfo.value?.let {
            _googleUpdateInfo.postValue(null)
        }
        if (_dialogVisible.value != false) {
            _dialogVisible.postValue(false)
        }
    }

    /**
     * Latching: once true, later values never reset it. For example, clearing the info after
     * DOWNLOADING leaves it true.
     */
    private fun refreshUpdateRequired() {
        if (_updateRequired.value != true) {
            _updateRequired.value =
                latestUpdateInfo.value?.isUpdateAvailable == true || _installState.value == InstallStatus.DOWNLOADED
        }
    }

    private fun showForceInstallDialog() {
        dismissUpdateDialog()
        _dialogState.value = DialogState(
            title = context.getString(R.string.in_app_force_install_dialog_title),
            content = context.getString(R.string.in_app_force_install_dialog_content)
                .format(context.getString(R.string.app_name)),
            actionButton = R.string.in_app_update_exit_button,
            action = DialogAction.INSTALL_OR_QUIT
        )
    }

    private fun showInstallDialog() {
        // Both install dialogs first close the confirmation popup, so only the new dialog state is
        // shown.
        dismissUpdateDialog()
        _dialogState.value = DialogState(
            title = context.getString(R.string.in_app_install_dialog_title),
            content = context.getString(R.string.in_app_install_dialog_content)
                .format(context.getString(R.string.app_name)),
            actionButton = R.string.in_app_update_install_button,
            action = DialogAction.INSTALL
        )
    }

    /**
     * Missing trailing components count as zero. For example, "9.31" vs "9.31.0" gives 0, and
     * "9.31.0" vs "9.32" compares 31 with 32 at index 1 and returns -1.
     */
    private fun compareVersions(version1: String, version2: String): Int {
        val v1Components = version1.split(".").toTypedArray()
        val v2Components = version2.split(".").toTypedArray()
        val maxLength: Int = maxOf(v1Components.size, v2Components.size)

        for (i in 0..<maxLength) {
            val component1: Int = if (i < v1Components.size) v1Components[i].toInt() else 0
            val component2: Int = if (i < v2Components.size) v2Components[i].toInt() else 0

            if (component1 != component2) {
                return component1.compareTo(component2)
            }
        }
        return 0 // versions are equal
    }

    private fun onAlreadyInstalled() {
        logEvent(
            UpdateAppVersionInstalled(
                minimumAppVersion,
                getUpdateTypeLabel(AppUpdateType.FLEXIBLE)
            )
        )
        // Installs a flexible update that Play has already downloaded.
        appUpdateManager.completeUpdate()
    }

    private fun dismissUpdateDialog() {
        latestUpdateInfo.value?.let {
            logEvent(
                UpdateAppVersionPopUpClosed(
                    minimumAppVersion,
                    getUpdateTypeLabel(it.updateType)
                )
            )
        }
        dismissEvent.postNullValue()
        // Uses setValue rather than postValue, so the popup is hidden synchronously on the calling
        // (main) thread.
        _dialogVisible.value = false
    }

    fun onConfirmTapped() {
        // Without cached info, the type comes from the current config. Only IMMEDIATE and FLEXIBLE
        // have a branch; any other value does nothing.
        when (latestUpdateInfo.value?.updateType ?: resolveUpdateType()) {
            AppUpdateType.IMMEDIATE -> {
                confirmBlockEvent.postNullValue()
                onConfirmedInstall()
            }
            AppUpdateType.FLEXIBLE -> {
                onAlreadyInstalled()
            }
        }
    }

    fun onConfirmedInstall() {
        // This resolves the type again for the analytics label only. checkForUpdateOnScreen
        // resolves it once more for the actual check.
        @AppUpdateType val updateType = resolveUpdateType()
        logEvent(
            UpdateAppVersionPopUpConfirmed(
                minimumAppVersion,
                getUpdateTypeLabel(updateType)
            )
        )
        // The GOOGLE source routes the fresh result to googleUpdateInfo instead of showing the
        // confirmation popup again.
        checkForUpdateOnScreen(onShift, UpdateSource.GOOGLE)
        dismissUpdateDialog()
    }

    /**
     * Returns true only when the flag is on, both versions are non-empty, Play services report
     * SUCCESS and the current version is lower than the minimum. Any exception, such as a
     * non-numeric version component, yields false.
     */
    fun shouldForceUpdate(): Boolean {
        try {
            if (!FeatureFlags.isAndroidForceUpdate()) {
                Timber.i("Force update is not enabled")
                return false
            }
            // The current version compared is the literal "9.31.0".
            if ("9.31.0".isEmpty() || minimumAppVersion.isEmpty()) {
                Timber.e("Can't check force update, current app or minimum app versions are missing")
                return false
            }
            val isGoogleServicesAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                        ConnectionResult.SUCCESS
            Timber.i("should force update isGoogleServicesAvailable = $isGoogleServicesAvailable")
            return (isGoogleServicesAvailable &&
                    isVersionLower("9.31.0", minimumAppVersion))
        } catch (e: Exception) {
            Timber.e("Failed to check force update versions")
            return false
        }
    }

    /**
     * Maps the update type to the label sent with analytics events.
     */
    fun getUpdateTypeLabel(@AppUpdateType updateType: Int): String = when (updateType) {
        AppUpdateType.IMMEDIATE -> "block"
        AppUpdateType.FLEXIBLE -> "reminder"
        else -> ""
    }

    fun onUpdateFailed(reason: InAppUpdateFailedReason) {
        logEvent(InAppUpdateFailed(reason.analyticsValue))
        _dialogState.value = DialogState(
            title = context.getString(R.string.in_app_update_failed_title),
            content = context.getString(R.string.in_app_update_failed_message),
            actionButton = R.string.shift_try_again_button,
            action = DialogAction.FAILED
        )
    }

    fun onUserClosedApp() {
        logEvent(
            UpdateAppVersionUserClosedApp(
                minimumAppVersion,
                getUpdateTypeLabel(AppUpdateType.IMMEDIATE)
            )
        )
        closeAppEvent.postNullValue()
    }

    /**
     * Turns Play install states into the view model's InstallStatus. DOWNLOADING is set only once
     * per download, and states other than those listed are ignored. It writes with setValue, so
     * updates must arrive on the main thread.
     */
    val installStateListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            PlayInstallStatus.PENDING, PlayInstallStatus.DOWNLOADING -> {
                if (!isDownloading()) {
                    _installState.value = InstallStatus.DOWNLOADING
                }
            }
            PlayInstallStatus.DOWNLOADED -> {
                onUpdateDownloaded()
            }
        }
    }

    /**
     * While in shift the update check is skipped.
     * Once the driver goes out of shift, the update check runs again.
     */
    fun setOnShift(isOnShift: Boolean) {
        // The check runs before the field is updated, and only when a shift ends (true to false).
        // Repeated false values do not start checks.
        if (!isOnShift && onShift) {
            checkForUpdateOnScreen(false)
        }
        this.onShift = isOnShift
    }

    /**
     * Handles the Later option: for an immediate update another dialog asks the user
     * to install the update or quit, otherwise the skip event is sent.
     */
    private fun handleBlockedUpdateFlow() {
        // Prefers the type of the cached info, falling back to the current config.
        val updateType = latestUpdateInfo.value?.updateType ?: resolveUpdateType()
        if (updateType == AppUpdateType.IMMEDIATE) {
            showForceInstallDialog()
        } else {
            skipEvent.postNullValue()
        }
    }
}
