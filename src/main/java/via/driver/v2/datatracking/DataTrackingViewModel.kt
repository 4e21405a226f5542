/*
 * Backs the data-tracking consent screens: analytics and marketing toggles are LiveData flags,
 * mirrored in a set of selected consent types that is converted to and from a ConsentStatus.
 * Saving sends a status to the repository in viewModelScope. The outcome comes back only through
 * the repository's consentFlow, which ConsentStateCollector turns into success or error handling.
 * The save button's state comes from comparing the selection with the status held in the driver
 * info. Init order matters: the flow is observed first, and the selection is built before the
 * button state is computed.
 */
package via.driver.v2.datatracking

import config.ConsentConfig
import android.app.Application
import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.res.ColorRes
import app.res.ResourceIds2
import app.sheets.getDriverInfo
import app.util4.VoidSingleLiveEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import javax.inject.Inject
import ui.plateinput.CloseButtonHandler
import via.driver.general.ViaAndroidViewModel
import via.driver.network.BaseError
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.v2.analytics.events.AccountListItem
import via.driver.v2.analytics.events.ConsentManagerButton
import via.driver.v2.analytics.events.ConsentManagerChangesPerformed
import via.driver.v2.analytics.events.ConsentManagerErrorPopUpDisplay
import via.driver.v2.analytics.events.ConsentManagerErrorPopUpTapped
import via.driver.v2.analytics.events.ConsentManagerRequestButtonTapped
import via.driver.v2.analytics.events.ConsentManagerSaveSettingsButtonTapped
import via.driver.v2.analytics.events.DataTrackingSettingsScreenDisplay
import via.driver.v2.analytics.events.DriverAccountItemTapped
import via.driver.v2.network.account.ConsentStatus

class DataTrackingViewModel @Inject constructor(
    application: Application,
    private val dataTrackingRepository: DataTrackingRepository,
    val config: ConsentConfig,
) : ViaAndroidViewModel(application) {

    private val _trackingEnabled = MutableLiveData(true)
    /**
     * Both flags start false, not null, so the toggles' let blocks run. initConsentTypes relies on
     * each toggle flipping false to true.
     */
    private val _analyticsEnabled = MutableLiveData(false)
    private val _marketingEnabled = MutableLiveData(false)
    private val _consentDialogVisible = MutableLiveData(false)
    private val _settingsVisible = MutableLiveData<Boolean>()
    private val _errorState = MutableLiveData<ErrorState>()
    /**
     * Mirrors the toggles. ESSENTIAL is added at init and on refresh and is never removed here, so
     * a saved status is at least AGREED_TO_ESSENTIALS_ONLY.
     */
    private val selectedConsentTypes = mutableSetOf<DataTrackingConsentType>()

    /**
     * Posting a null value fires the single event once for its observers.
     */
    private val _updateCallback = CloseButtonHandler {
        clearConsentEvents()
    }

    private val _consentEvents = VoidSingleLiveEvent()

    private val _buttonState = MutableLiveData<ButtonState>()

    val isConsentRequired: Boolean
        get() = config.isConsentRequired

    /**
     * The collector is started before anything can trigger a save, so results emitted by
     * consentFlow are not missed.
     */
    init {
        observeConsentUpdates()
        checkConsentDialogVisibility()
        initConsentTypes()
        updateSaveButtonState()
    }

    /** A route's data tracking started; it is logged with the route session it belongs to. */
    fun onDataTrackingStarted(id: String, message: String, status: String) {
        // Only logs the route id, message and status; no consent state changes.
        Timber.i("Data tracking started for route %s: %s (%s)", id, message, status)
    }

    private fun clearConsentEvents() {
        _consentEvents.postNullValue()
    }

    private fun handleUpdateError(consentStatus: ConsentStatus, error: BaseError) {
        // Codes 400 through 599 count as server errors; for example, 503 gives ServerError. Any
        // other code gives ConnectionError. Both carry the status that failed so retryUpdate can
        // resend it.
        _errorState.value = if (error.errorCode in 400..<600) {
            ErrorState.ServerError(consentStatus)
        } else {
            ErrorState.ConnectionError(consentStatus)
        }
        // Re-enables saving after the LOADING state set by saveSettings.
        _buttonState.value = ButtonState.ENABLED
        logEvent(ConsentManagerErrorPopUpDisplay(error.message!!, error.errorCode.toString()))
    }

    private fun handleUpdateSuccess(consentStatus: ConsentStatus) {
        logEvent(ConsentManagerChangesPerformed(consentStatus.status))
        hideSettings()
        hideConsentDialog()
        _buttonState.value = ButtonState.DISABLED
    }

    private fun updateSaveButtonState() {
        // Example: a selection of {ESSENTIAL, ANALYTICS} gives AGREED_TO_ESSENTIALS_AND_ANALYTICS.
        // If the driver info already holds that status the button is DISABLED. With no driver info
        // the statuses always differ, so it is ENABLED.
        val consentStatus = consentStatusFor(selectedConsentTypes)
        val currentConsentStatus = context.getDriverInfo()?.consentStatus
        if (consentStatus != currentConsentStatus) {
            _buttonState.value = ButtonState.ENABLED
        } else {
            _buttonState.value = ButtonState.DISABLED
        }
    }

    private fun checkConsentDialogVisibility() {
        // This only ever shows the dialog, and never hides it. The dialog appears when consent is
        // required, the stored status maps to no types (null, or any non-agreed status) and no
        // update is loading.
        if (isConsentRequired) {
            val currentConsentStatus = context.getDriverInfo()?.consentStatus
            val consentTypes = consentTypesFor(currentConsentStatus)
            if (consentTypes.isEmpty() &&
                dataTrackingRepository.consentFlow.value != ConsentUpdateState.LoadingState) {
                _consentDialogVisible.value = true
            }
        }
    }

    // Function to update the consent status through the repository
    private fun updateConsentStatus(consentStatus: ConsentStatus) {
        // Nothing is returned here; success or failure reaches handleUpdateSuccess or
        // handleUpdateError through consentFlow.
        viewModelScope.launch {
            dataTrackingRepository.updateConsentStatus(consentStatus)
        }
    }

    /**
     * Every status other than the four agreed ones, including null, maps to an empty set. Callers
     * read an empty set as "no consent given yet".
     */
    private fun consentTypesFor(
        consentStatus: ConsentStatus?,
    ) = when (consentStatus) {
        ConsentStatus.AGREED_TO_ALL -> setOf(
            DataTrackingConsentType.ESSENTIAL,
            DataTrackingConsentType.ANALYTICS,
            DataTrackingConsentType.MARKETING,
        )

        ConsentStatus.AGREED_TO_ESSENTIALS_AND_ANALYTICS ->
            setOf(DataTrackingConsentType.ESSENTIAL, DataTrackingConsentType.ANALYTICS)

        ConsentStatus.AGREED_TO_ESSENTIALS_AND_MARKETING ->
            setOf(DataTrackingConsentType.ESSENTIAL, DataTrackingConsentType.MARKETING)

        ConsentStatus.AGREED_TO_ESSENTIALS_ONLY ->
            setOf(DataTrackingConsentType.ESSENTIAL)

        else -> emptySet()
    }

    private fun consentStatusFor(
        consentTypes: Set<DataTrackingConsentType>,
    ) = when {
        consentTypes.containsAll(listOf(
            DataTrackingConsentType.ESSENTIAL,
            DataTrackingConsentType.ANALYTICS,
            DataTrackingConsentType.MARKETING
        )) -> ConsentStatus.AGREED_TO_ALL

        consentTypes.containsAll(listOf(
            DataTrackingConsentType.ESSENTIAL,
            DataTrackingConsentType.ANALYTICS
        )) -> ConsentStatus.AGREED_TO_ESSENTIALS_AND_ANALYTICS

        consentTypes.containsAll(listOf(
            DataTrackingConsentType.ESSENTIAL,
            DataTrackingConsentType.MARKETING
        )) -> ConsentStatus.AGREED_TO_ESSENTIALS_AND_MARKETING

        consentTypes.contains(DataTrackingConsentType.ESSENTIAL) ->
            ConsentStatus.AGREED_TO_ESSENTIALS_ONLY

        else -> ConsentStatus.DECLINED_TRACKING
    }

    private fun hideConsentDialog(){
        _consentDialogVisible.value = false
    }

    private fun initConsentTypes() {
        // With no recorded consent, the config's default types are preselected and saving is
        // enabled. Otherwise the existing consent is shown. Example:
        // AGREED_TO_ESSENTIALS_AND_MARKETING gives a selection of {ESSENTIAL, MARKETING}, with
        // marketing on and analytics off.
        val currentConsentStatus = context.getDriverInfo()?.consentStatus
        val missingConsentTypes = consentTypesFor(currentConsentStatus)

        val consentTypes: Set<DataTrackingConsentType>
        if (missingConsentTypes.isEmpty()) {
            consentTypes = config.consentTypes.toSet()
            _buttonState.value = ButtonState.ENABLED
        } else {
            consentTypes = missingConsentTypes
        }

        selectedConsentTypes.add(DataTrackingConsentType.ESSENTIAL)
        // Goes through the toggles so the LiveData flags and the set stay in step. Each toggle
        // also recomputes the button state.
        if (consentTypes.contains(DataTrackingConsentType.ANALYTICS)) {
            toggleAnalytics()
        }
        if (consentTypes.contains(DataTrackingConsentType.MARKETING)) {
            toggleMarketing()
        }
    }

    // Function to observe the flow and trigger the event when needed
    private fun observeConsentUpdates() {
        viewModelScope.launch {
            dataTrackingRepository.consentFlow.collect(ConsentStateCollector())
        }
    }

    /**
     * Only Success and Error are acted on; LoadingState and null are ignored. It is collected in
     * viewModelScope, whose main dispatcher lets the handlers set LiveData values directly.
     */
    private inner class ConsentStateCollector : FlowCollector<ConsentUpdateState?> {
        override suspend fun emit(value: ConsentUpdateState?) {
            when (value) {
                is ConsentUpdateState.Success -> {
                    handleUpdateSuccess(value.consentStatus)
                }
                is ConsentUpdateState.Error -> {
                    handleUpdateError(value.consentStatus, value.error)
                }
                else -> {
                }
            }
        }
    }

    fun getDataTrackingRepository() =
        dataTrackingRepository

    /**
     * The public property config already generates a JVM getConfig(), so this function needs a
     * different JVM name to avoid a signature clash.
     */
    @JvmName("configOf")
    fun getConfig() =
        config

    fun isTrackingEnabled(): LiveData<Boolean> = _trackingEnabled

    fun isAnalyticsEnabled(): LiveData<Boolean> = _analyticsEnabled

    fun toggleAnalytics() {
        // A null value makes the let a no-op, so neither the flag nor the set changes. The button
        // state is still recomputed.
        _analyticsEnabled.value?.let {
            _analyticsEnabled.value = !it
            if (it) {
                selectedConsentTypes.remove(DataTrackingConsentType.ANALYTICS)
            } else {
                selectedConsentTypes.add(DataTrackingConsentType.ANALYTICS)
            }
        }
        updateSaveButtonState()
    }

    fun isMarketingEnabled(): LiveData<Boolean> = _marketingEnabled

    fun toggleMarketing() {
        _marketingEnabled.value?.let {
            _marketingEnabled.value = !it
            if (it) {
                selectedConsentTypes.remove(DataTrackingConsentType.MARKETING)
            } else {
                selectedConsentTypes.add(DataTrackingConsentType.MARKETING)
            }
        }
        updateSaveButtonState()
    }

    fun saveSettings() {
        // The button stays LOADING until consentFlow emits Success, which sets it DISABLED, or
        // Error, which sets it ENABLED.
        val consentStatus = consentStatusFor(selectedConsentTypes)
        updateConsentStatus(consentStatus)
        logEvent(ConsentManagerSaveSettingsButtonTapped(consentStatus.status))
        _buttonState.value = ButtonState.LOADING
    }

    fun adjustSettings() {
        logEvent(ConsentManagerRequestButtonTapped(ConsentManagerButton.AdjustSettings.buttonName))
        showSettings()
    }

    fun showSettings() {
        hideConsentDialog()
        _settingsVisible.value = true
    }

    fun isConsentDialogVisible(): LiveData<Boolean> = _consentDialogVisible

    fun refreshConsentState() {
        // Nothing is reset while the status is NOT_INITIALIZED. It is also not reset while a save
        // is loading, so the in-flight selection is not overwritten. The dialog check always runs.
        val currentConsentStatus = context.getDriverInfo()?.consentStatus
        if (currentConsentStatus != ConsentStatus.NOT_INITIALIZED) {
            val consentTypes = consentTypesFor(currentConsentStatus)
            if (_buttonState.value != ButtonState.LOADING) {
                _analyticsEnabled.value = consentTypes.contains(DataTrackingConsentType.ANALYTICS)
                _marketingEnabled.value = consentTypes.contains(DataTrackingConsentType.MARKETING)
                _buttonState.value = ButtonState.DISABLED
                selectedConsentTypes.clear()
                selectedConsentTypes.addAll(consentTypes)
                selectedConsentTypes.add(DataTrackingConsentType.ESSENTIAL)
            }
        }
        checkConsentDialogVisibility()
    }

    fun isSettingsVisible(): LiveData<Boolean> = _settingsVisible

    fun hideSettings() {
        _settingsVisible.value = false
    }

    fun onAccountItemTapped(itemName: String?) {
        logEvent(DriverAccountItemTapped(itemName, AccountListItem.DataTracking.item))
    }

    fun logSettingsDisplayed(source: String) {
        logEvent(DataTrackingSettingsScreenDisplay(source))
    }

    /**
     * Sends a fixed AGREED_TO_ESSENTIALS_ONLY instead of deriving a status from the selection.
     * That matches the set, which keeps only ESSENTIAL after the removals.
     */
    fun denyAll() {
        logEvent(ConsentManagerRequestButtonTapped(ConsentManagerButton.DenyAll.buttonName))
        _analyticsEnabled.value = false
        _marketingEnabled.value = false
        selectedConsentTypes.remove(DataTrackingConsentType.ANALYTICS)
        selectedConsentTypes.remove(DataTrackingConsentType.MARKETING)
        updateConsentStatus(ConsentStatus.AGREED_TO_ESSENTIALS_ONLY)
        hideConsentDialog()
    }

    /**
     * Sends AGREED_TO_ALL directly, matching the set, which now holds all three types.
     */
    fun approveAll() {
        logEvent(ConsentManagerRequestButtonTapped(ConsentManagerButton.ApproveAll.buttonName))
        _analyticsEnabled.value = true
        _marketingEnabled.value = true
        selectedConsentTypes.add(DataTrackingConsentType.ANALYTICS)
        selectedConsentTypes.add(DataTrackingConsentType.MARKETING)
        updateConsentStatus(ConsentStatus.AGREED_TO_ALL)
        hideConsentDialog()
    }

    val updateCallback: CloseButtonHandler
        get() = _updateCallback

    val consentEvents: VoidSingleLiveEvent
        get() = _consentEvents

    val buttonState: LiveData<ButtonState>
        get() = _buttonState

    val errorState: LiveData<ErrorState>
        get() = _errorState

    fun dismissError() {
        // Clearing the error re-runs the dialog check, so the consent dialog can return when no
        // consent is stored yet.
        _errorState.value = null
        checkConsentDialogVisibility()
    }

    fun retryUpdate() {
        logEvent(ConsentManagerErrorPopUpTapped(ConsentManagerButton.Retry.buttonName))
        // Does nothing when there is no error. Otherwise it clears the error before resending the
        // exact status that failed.
        _errorState.value?.let {
            _errorState.value = null
            updateConsentStatus(it.consentStatus)
        }
    }

    /**
     * Each error keeps the status that failed so a retry can resend it. Its title and subtitle are
     * resource ids for the error popup.
     */
    sealed class ErrorState(
        val consentStatus: ConsentStatus,
        val titleRes: Int,
        val subtitleRes: Int
    ) {
        data class ServerError(val status: ConsentStatus) : ErrorState(
            status,
            ResourceIds2.Q9,
            ResourceIds2.mb
        )

        data class ConnectionError(val status: ConsentStatus) : ErrorState(
            status,
            ResourceIds2.O9,
            ResourceIds2.N9
        )
    }

    /**
     * ENABLED and DISABLED share their text and differ only in color and enabled flag. LOADING
     * swaps the text, shows a progress bar and blocks taps.
     */
    enum class ButtonState(
        val color: Int,
        val textRes: Int,
        val isProgressBarVisible: Boolean,
        val isEnabled: Boolean
    ) {
        ENABLED(ColorRes.Z, ResourceIds2.jk, false, true),
        DISABLED(ColorRes.J, ResourceIds2.jk, false, false),
        LOADING(ColorRes.a0, ResourceIds2.Lb, true, false)
    }
}
