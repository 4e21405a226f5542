/*
 * Backs a settings screen. It loads stored user settings into private baseline fields and copies
 * them into LiveData that the screen observes. UI handlers change only the LiveData, and
 * applyPendingChanges compares each value with its baseline, then logs analytics, persists to
 * UserSettings and advances the baseline. Shift state comes from a repository flow collected for
 * the ViewModel's lifetime and is republished as SwitchServiceData. Navigation requests go out as
 * one-shot SettingsItem events, and applying a view mode or text size change also raises a restart
 * or text-size event.
 */
package via.driver.v2.settings

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common.AnalyticsTracker
import app.common.EventParams
import app.common.LocaleUtils
import app.common.StringHelper
import app.cityconfig.FeatureFlags
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util4.SingleLiveEvent
import app.util4.VoidSingleLiveEvent
import app.settings.UserSettings
import res.LabelResIds
import app.res.ResourceIds
import ui.plateinput.CloseOnlyCallbacks
import ui.plateinput.SwitchServiceData
import ui.plateinput.SettingsItem
import ui.plateinput.SettingsV2Config
import via.driver.analytics.event.SettingsSoundModeChanged
import via.driver.analytics.event.SwitchServiceButtonTapped
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.model.settings.MapNightMode
import via.driver.model.settings.NavigationUnitType
import via.driver.model.settings.TextSize
import via.driver.model.settings.ViewMode
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.network.response.config.features.sounds.GuidanceSoundSetting
import via.driver.v2.plan.PlanAndRouteRepository

/**
 * ViewModel for Settings V2 screen.
 *
 * - Navigation: private [navigateTo] with [SettingsItem] enum
 * - Session state: private [setOnShift] with [SwitchServiceData]
 *
 * Setting changes are held in live data until [applyPendingChanges] stores them.
 */
class SettingsV2ViewModel(
    application: Application,
    planAndRouteRepository: PlanAndRouteRepository,
    private var config: SettingsV2Config
) : ViaAndroidViewModel(application) {

    /**
     * Starts false and changes only in setOnShift when the repository flow emits, so
     * isOnShiftState returns false until the first emission.
     */
    private var isOnShift: Boolean = false

    /**
     * Written with postValue through navigateTo, so it may be fed from any thread; the screen
     * reads it through getScreenEvents.
     */
    private val screenEvents = SingleLiveEvent<SettingsItem>()
    /**
     * Carries no payload; it is posted only by the callback built in resetAction.
     */
    val navigationEvent = VoidSingleLiveEvent()

    /**
     * Holds the edited guidance sound; while a change is pending it differs from
     * currentGuidanceSetting.
     */
    private val guidanceSoundSetting = MutableLiveData<GuidanceSoundSetting>()

    /**
     * Yields null instead of a resource id while guidanceSoundSetting holds null, which is why
     * getGuidanceSoundLabel exposes LiveData<Int?>. The mapping runs only while the result is
     * observed.
     */
    private val guidanceSoundLabel = guidanceSoundSetting.map { input ->
        input?.let { setting ->
            when (setting) {
                GuidanceSoundSetting.VOICE -> LabelResIds.voice
                GuidanceSoundSetting.BEEPS -> LabelResIds.beeps
                GuidanceSoundSetting.SILENT -> LabelResIds.silent
            }
        }
    }

    private val viewMode = MutableLiveData<ViewMode>()

    /**
     * Each label map follows its source value; for example, setting MODE_2D makes an observed
     * viewModeLabel emit LabelResIds.mode_2D.
     */
    private val viewModeLabel = viewMode.map { mode ->
        when (mode) {
            ViewMode.MODE_3D -> LabelResIds.mode_3D
            ViewMode.MODE_2D -> LabelResIds.mode_2D
        }
    }

    private val mapNightMode = MutableLiveData<MapNightMode>()

    private val mapNightModeLabel = mapNightMode.map { mode ->
        when (mode) {
            MapNightMode.DAY -> LabelResIds.day
            MapNightMode.AUTO -> LabelResIds.auto
            MapNightMode.NIGHT -> LabelResIds.night
        }
    }

    /**
     * Set to false in applyInitialState; nothing in this class sets it to true.
     */
    private val developerMode = MutableLiveData<Boolean>()

    private val lockOnNorth = MutableLiveData<Boolean>()

    private val autoWaze = MutableLiveData<Boolean>()

    /**
     * Mirrors the feature flag read once in applyInitialState; while it is false, autoWaze starts
     * false whatever is stored.
     */
    private val autoWazeAvailable = MutableLiveData<Boolean>()

    private val pedalRelease = MutableLiveData<Boolean>()

    /**
     * Set to false once in applyInitialState and not changed elsewhere in this class.
     */
    private val featureAvailable = MutableLiveData<Boolean>()

    private val navigationUnit = MutableLiveData<NavigationUnitType>()

    private val navigationUnitLabel = navigationUnit.map { unit ->
        when (unit) {
            NavigationUnitType.KILOMETERS -> LabelResIds.kilometers
            NavigationUnitType.MILES -> LabelResIds.miles
        }
    }

    private val autoSwitchAvailable = MutableLiveData<Boolean>()

    private val languageSelectionAvailable = MutableLiveData<Boolean>()

    /**
     * Holds the current locale's display name in English, for example "French (France)", not a
     * language code.
     */
    private val selectedLanguage = MutableLiveData<String>()

    /**
     * Republished by emitShiftState on every flow emission, even when the shift flag has not
     * changed.
     */
    private val eventState = MutableLiveData<SwitchServiceData>()

    private val textSize = MutableLiveData<TextSize>()

    private val textSizeLabel = textSize.map { size ->
        when (size) {
            TextSize.LARGE -> LabelResIds.text_size_large
            // UNDEFINED shares the default label, so a size that was never chosen displays as the
            // default.
            TextSize.DEFAULT, TextSize.UNDEFINED -> LabelResIds.text_size_default
        }
    }

    /**
     * Set to true only after applyPendingChanges stores a different text size.
     */
    private val textSizeChanged = SingleLiveEvent<Boolean>()

    /**
     * Posted only when applyPendingChanges stores a different view mode.
     */
    private val restartEvent = VoidSingleLiveEvent()

    /**
     * Resolved once at construction, so these texts do not follow a locale change made while the
     * ViewModel lives; the !! makes construction throw if capitalizeAndLower returns null.
     */
    private val titleText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.settings))!!

    private val subtitleText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.version_subtitle))!!

    private val helpText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.help_and_faq))!!

    private val versionText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.your_version))!!

    private val copyrightText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.copyright))!!

    private val privacyText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.privacy_policy))!!

    private val developerModeText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.settings_title_developer_mode))!!

    private val mapNightModeText: String = StringHelper.capitalizeAndLower(getString(ResourceIds.map_night_mode))!!

    // Initial state for pending changes (loaded once in init)
    private var mapNightModeSetting: MapNightMode
    /**
     * These baselines have no initializer, so init must assign every one before applyInitialState
     * reads them.
     */
    private var currentGuidanceSetting: GuidanceSoundSetting
    private var lockOnNorthSetting: Boolean = false
    private var autoWazeSetting: Boolean = false
    private var navigationUnitSetting: NavigationUnitType
    private var pedalReleaseSetting: Boolean = false
    private var viewModeSetting: ViewMode
    private var textSizeSetting: TextSize

    init {
        // Collection is tied to viewModelScope and stops when the ViewModel is cleared. eventState
        // is declared above this block, so it already exists if the flow delivers a value before
        // init finishes.
        viewModelScope.launch {
            planAndRouteRepository.shiftStateFlow.collect { state ->
                setOnShift(state.isActive)
            }
        }

        // Store initial values for pending changes tracking
        val userSettings = UserSettings.getInstance()
        mapNightModeSetting = userSettings.mapNightMode
        currentGuidanceSetting = userSettings.guidanceMode
        lockOnNorthSetting = userSettings.isLockOnNorth
        autoWazeSetting = userSettings.isAutoStartWaze
        navigationUnitSetting = userSettings.navigationUnits
        pedalReleaseSetting = userSettings.isHeadUpDisplayEnabled
        // The stored boolean becomes a ViewMode here and is turned back into a boolean in
        // applyPendingChanges.
        viewModeSetting = if (userSettings.is3DViewMode) ViewMode.MODE_3D else ViewMode.MODE_2D
        textSizeSetting = userSettings.textSize

        // Copies the baselines into the LiveData, so right after construction every compared value
        // equals its baseline and applyPendingChanges would store nothing.
        applyInitialState()
        applyGuidanceSoundSetting()
    }

    /**
     * Builds a new callbacks object on each read; invoking it posts to navigationEvent.
     */
    val resetAction: CloseOnlyCallbacks
        get() = CloseOnlyCallbacks {
            navigationEvent.postNullValue()
        }

    fun getEventStateValue(): LiveData<SwitchServiceData> = eventState

    /**
     * Reads the current config, so the result can change after resetConfig replaces it.
     */
    fun isConfigEnabled() = config.isSilentModeAvailable

    fun isTextSizeSettingEnabled() = config.isTextSizeSettingEnabled

    fun isOnShiftState(): Boolean = isOnShift

    fun getVersionDisplay(): String {
        // Fills the version format with fixed arguments written here, not with values read from
        // the installed package.
        return getString(ResourceIds.version_format, "9.31.0", 931000005)
    }

    /**
     * Availability flags are read from FeatureFlags only here, so later flag changes are not
     * reflected on this screen.
     */
    private fun applyInitialState() {
        setViewMode(viewModeSetting)
        setMapNightMode(mapNightModeSetting)
        setDeveloperMode(false)
        setLockOnNorth(lockOnNorthSetting)

        val isAutoWazeAvailable = FeatureFlags.isAutoWazeEnabled()
        // Example: the flag is off and the stored setting is true, so autoWazeState is false and
        // the switch shows off. The baseline autoWazeSetting stays true, so applyPendingChanges
        // would then log the change and store false.
        val autoWazeState = isAutoWazeAvailable && autoWazeSetting
        setAutoWazeAvailable(isAutoWazeAvailable)
        setAutoWaze(autoWazeState)

        setFeatureAvailable(false)
        // The stored pedalReleaseSetting is pushed here as the starting live value.
        setPedalRelease(pedalReleaseSetting)
        setNavigationUnit(navigationUnitSetting)
        setAutoSwitchAvailable(FeatureFlags.isAdminSettingsAvailable())
        setLanguageSelectionAvailable(FeatureFlags.isApplicationLanguageEnabled())
        setSelectedLanguage(LocaleUtils.currentLocale().getDisplayName(Locale.ENGLISH))
        setTextSize(textSizeSetting)
    }

    /**
     * Pushes the baseline guidance mode as the starting live value, so guidanceSoundLabel has a
     * non-null source after init.
     */
    private fun applyGuidanceSoundSetting() {
        setGuidanceSoundSetting(currentGuidanceSetting)
    }

    private fun emitShiftState() {
        // isEnabled is the inverse of isOnShift. For example, off shift gives isEnabled = true.
        val shiftState = SwitchServiceData(isEnabled = !isOnShift)
        // setValue needs the main thread; this runs from the collector launched in viewModelScope,
        // which dispatches on the main thread.
        eventState.setValue(shiftState)
    }

    /**
     * Resolves the old and new resource ids to strings for the params. The tracking type is added
     * only when trackingResId is given, so the map night mode and auto Waze calls send no
     * tracking_type.
     */
    private fun logSettingChange(
        changeTypeResId: Int,
        oldValueResId: Int,
        newValueResId: Int,
        trackingResId: String? = null
    ) {
        val builder = EventParams.ParamsBuilder()
            .putValue(getString(ResourceIds.old_value), getString(oldValueResId))
            .putValue(getString(ResourceIds.new_value), getString(newValueResId))

        trackingResId?.let {
            builder.putResource(ResourceIds.tracking_type, it)
        }

        AnalyticsTracker.getInstance().sendEvent(changeTypeResId, builder)
    }

    /**
     * The flag is stored before emitting because emitShiftState reads isOnShift.
     */
    private fun setOnShift(onDuty: Boolean) {
        isOnShift = onDuty
        emitShiftState()
    }

    private fun getAutoWazeStringRes(enabled: Boolean): Int {
        return if (enabled) ResourceIds.auto_waze_on else ResourceIds.auto_waze_off
    }

    private fun navigateTo(event: SettingsItem) {
        // postValue delivers later on the main thread; if several posts happen before delivery,
        // LiveData keeps only the last one.
        screenEvents.postValue(event)
    }

    fun getScreenEvents(): SingleLiveEvent<SettingsItem> = screenEvents

    /**
     * These setters use setValue, so they must be called on the main thread.
     */
    private fun setAutoWaze(enable: Boolean) {
        autoWaze.value = enable
    }

    private fun setAutoWazeAvailable(enable: Boolean) = autoWazeAvailable.setValue(enable)

    private fun setDeveloperMode(enable: Boolean) = developerMode.setValue(enable)

    private fun setAutoSwitchAvailable(enable: Boolean) = autoSwitchAvailable.setValue(enable)

    private fun setLanguageSelectionAvailable(enable: Boolean) = languageSelectionAvailable.setValue(enable)

    private fun setLockOnNorth(enable: Boolean) = lockOnNorth.setValue(enable)

    private fun setMapNightMode(mode: MapNightMode) = mapNightMode.setValue(mode)

    private fun setNavigationUnit(unit: NavigationUnitType) = navigationUnit.setValue(unit)

    private fun setPedalRelease(enable: Boolean) = pedalRelease.setValue(enable)

    private fun setFeatureAvailable(pedalAvailable: Boolean) = featureAvailable.setValue(pedalAvailable)

    private fun setSelectedLanguage(language: String) = selectedLanguage.setValue(language)

    private fun setTextSize(size: TextSize) = textSize.setValue(size)

    private fun setViewMode(mode: ViewMode) = viewMode.setValue(mode)

    private fun setGuidanceSoundSetting(guidanceSound: GuidanceSoundSetting) =
        guidanceSoundSetting.setValue(guidanceSound)

    fun getVersionTextValue(): String = versionText

    fun getSubtitleTextValue(): String = subtitleText

    fun getCopyrightTextValue(): String = copyrightText

    fun getDeveloperModeTextValue(): String = developerModeText

    fun getHelpTextValue(): String = helpText

    fun getTitleTextValue(): String = titleText

    fun getPrivacyTextValue(): String = privacyText

    fun getMapNightModeTextValue(): String = mapNightModeText

    fun getAutoSwitchAvailable(): LiveData<Boolean> = autoSwitchAvailable

    fun getAutoWaze(): LiveData<Boolean> = autoWaze

    fun getDeveloperMode(): LiveData<Boolean> = developerMode

    fun getLanguageSelectionAvailable(): LiveData<Boolean> = languageSelectionAvailable

    fun getLockOnNorth(): LiveData<Boolean> = lockOnNorth

    fun getPedalRelease(): LiveData<Boolean> = pedalRelease

    fun getFeatureAvailable(): LiveData<Boolean> = featureAvailable

    fun getAutoWazeAvailable(): LiveData<Boolean> = autoWazeAvailable

    fun getTextSizeChanged(): LiveData<Boolean> = textSizeChanged

    fun getSelectedLanguage(): LiveData<String> = selectedLanguage

    fun getMapNightMode(): LiveData<MapNightMode> = mapNightMode

    fun getMapNightModeLabel(): LiveData<Int> = mapNightModeLabel

    fun getNavigationUnit(): LiveData<NavigationUnitType> = navigationUnit

    fun getNavigationUnitLabel(): LiveData<Int> = navigationUnitLabel

    fun getTextSize(): LiveData<TextSize> = textSize

    fun getTextSizeLabel(): LiveData<Int> = textSizeLabel

    fun getViewMode(): LiveData<ViewMode> = viewMode

    fun getViewModeLabel(): LiveData<Int> = viewModeLabel

    fun getGuidanceSoundLabel(): LiveData<Int?> = guidanceSoundLabel

    /**
     * Only the live value changes here; nothing is stored until applyPendingChanges. Unchanged
     * input is skipped, so observers are not notified again.
     */
    fun onAutoWazeChanged(isChecked: Boolean) {
        if (isChecked != autoWaze.value) {
            setAutoWaze(isChecked)
        }
    }

    fun onGuidanceSoundChanged(soundSetting: GuidanceSoundSetting) {
        // Unlike the other handlers, this writes without an equality check, so observers are
        // notified even when the value is the same.
        guidanceSoundSetting.value = soundSetting
    }

    fun onLockOnNorthChanged(isChecked: Boolean) {
        if (isChecked != lockOnNorth.value) {
            setLockOnNorth(isChecked)
        }
    }

    /**
     * Unlike the other handlers, this also writes the mode to UserSettings at once.
     * mapNightModeSetting is not advanced here, so applyPendingChanges still sees a difference,
     * logs it and stores the mode again.
     */
    fun onMapNightModeChanged(setting: MapNightMode) {
        if (setting != mapNightMode.value) {
            UserSettings.getInstance().mapNightMode = setting
            setMapNightMode(setting)
        }
    }

    fun onNavigationUnitChanged(unit: NavigationUnitType) {
        if (unit != navigationUnit.value) {
            setNavigationUnit(unit)
        }
    }

    fun onPedalReleaseChanged(isChecked: Boolean) {
        if (isChecked != pedalRelease.value) {
            setPedalRelease(isChecked)
        }
    }

    fun onSwitchServiceClicked() {
        // Evaluates to "settings".
        val businessType = "SETTINGS".lowercase()
        val cityId = ViaDriverApp.getConfigStore().getCityConfig().realCityId.toInt()
        // The analytics event is logged before the navigation event is posted.
        logEvent(SwitchServiceButtonTapped(businessType, cityId))
        navigateTo(SettingsItem.SwitchService)
    }

    fun onTextSizeChanged(size: TextSize) {
        if (size != textSize.value) {
            setTextSize(size)
        }
    }

    fun onViewModeChanged(mode: ViewMode) {
        if (mode != viewMode.value) {
            setViewMode(mode)
        }
    }

    fun onAdminSettingsClicked() {
        navigateTo(SettingsItem.AdminSettings)
    }

    fun onCopyrightClicked() {
        navigateTo(SettingsItem.Copyright)
    }

    fun onDeveloperModeClicked() {
        navigateTo(SettingsItem.DeveloperMode)
    }

    fun onLanguageSelectionClicked() {
        navigateTo(SettingsItem.LanguageSelection)
    }

    /**
     * Handles eight settings in a fixed order. Each step acts only when the live value is non-null
     * and differs from its baseline, and then advances that baseline, so a second call with no new
     * edits does nothing. Example: lockOnNorth has baseline false and the user toggles it on and
     * back off before applying; the values match, and nothing is logged or stored.
     */
    fun applyPendingChanges() {
        val userSettings = UserSettings.getInstance()

        // 1. Map Night Mode
        val newNightMode = mapNightMode.value
        if (newNightMode != null && newNightMode != mapNightModeSetting) {
            // Logging must come before the baseline is replaced, because the old value is read
            // from mapNightModeSetting.
            logSettingChange(
                ResourceIds.change_map_night_mode,
                mapNightModeSetting.nightModeStateToResId(),
                newNightMode.nightModeStateToResId()
            )
            userSettings.mapNightMode = newNightMode
            mapNightModeSetting = newNightMode
        }

        // 2. Lock on North
        val newLockOnNorth = lockOnNorth.value
        if (newLockOnNorth != null && newLockOnNorth != lockOnNorthSetting) {
            userSettings.setLockOnNorth(newLockOnNorth)
            logSettingChange(
                ResourceIds.change_lock_on_north,
                getOnOffStringRes(lockOnNorthSetting),
                getOnOffStringRes(newLockOnNorth),
                DataTrackingConsentType.ANALYTICS.toString()
            )
            lockOnNorthSetting = newLockOnNorth
        }

        // 3. Auto Waze
        val newAutoWaze = autoWaze.value
        if (newAutoWaze != null && newAutoWaze != autoWazeSetting) {
            logSettingChange(
                ResourceIds.change_auto_waze,
                getAutoWazeStringRes(autoWazeSetting),
                getAutoWazeStringRes(newAutoWaze)
            )
            userSettings.setAutoStartWaze(newAutoWaze)
            autoWazeSetting = newAutoWaze
        }

        // 4. Pedal Release
        val newPedalRelease = pedalRelease.value
        // Stored without sending an analytics event.
        if (newPedalRelease != null && newPedalRelease != pedalReleaseSetting) {
            userSettings.setReleasePedal(newPedalRelease)
            pedalReleaseSetting = newPedalRelease
        }

        // 5. Navigation Units
        val newNavUnit = navigationUnit.value
        if (newNavUnit != null && newNavUnit != navigationUnitSetting) {
            userSettings.navigationUnits = newNavUnit
            logSettingChange(
                ResourceIds.change_navigation_unit,
                navigationUnitSetting.navigationUnitTypeToResId(),
                newNavUnit.navigationUnitTypeToResId(),
                DataTrackingConsentType.ANALYTICS.toString()
            )
            navigationUnitSetting = newNavUnit
        }

        // 6. Guidance Sound
        val newGuidanceSound = guidanceSoundSetting.value
        if (newGuidanceSound != null && currentGuidanceSetting != newGuidanceSound) {
            logEvent(SettingsSoundModeChanged(newGuidanceSound.analyticsValue))
            userSettings.guidanceMode = newGuidanceSound
            // The speech engine is reinitialized after the new mode is stored.
            ViaDriverApp.getSoundManager().reinitTts()
            currentGuidanceSetting = newGuidanceSound
        }

        // 7. View Mode (requires restart)
        val newViewMode = viewMode.value
        if (newViewMode != null && viewModeSetting != newViewMode) {
            val newViewModeEnabled = viewMode.value == ViewMode.MODE_3D
            userSettings.set3DViewMode(newViewModeEnabled)

            val params = EventParams.ParamsBuilder()
            params.putResourceValue(ResourceIds.to_mode, if (newViewMode == ViewMode.MODE_3D) ResourceIds.to_mode_3d else ResourceIds.to_mode_2d)
            // from_mode is set to the opposite of the new mode, which holds because ViewMode has
            // two values: a move to MODE_3D logs a move from 2D.
            params.putResourceValue(ResourceIds.from_mode, if (newViewMode == ViewMode.MODE_3D) ResourceIds.to_mode_2d else ResourceIds.to_mode_3d)
            params.putResource(ResourceIds.tracking_type, DataTrackingConsentType.ANALYTICS.toString())
            AnalyticsTracker.getInstance().sendEvent(ResourceIds.event_settings_viewMode_changed, params)

            viewModeSetting = newViewMode
            // Only the view mode step posts a restart event; the other settings are applied
            // without one.
            restartEvent.postNullValue()
        }

        // 8. Text Size
        val newTextSize = textSize.value
        if (newTextSize != null && newTextSize != textSizeSetting) {
            logSettingChange(
                ResourceIds.text_size_changed_event,
                textSizeSetting.textSizeToResId(),
                newTextSize.textSizeToResId(),
                DataTrackingConsentType.ANALYTICS.toString()
            )
            textSizeSetting = newTextSize
            UserSettings.getInstance().setTextSize(newTextSize)
            // Uses setValue rather than postValue, so when the text size has changed,
            // applyPendingChanges must be called on the main thread.
            textSizeChanged.value = true
        }
    }

    /**
     * Maps a boolean to the on or off string resource that logSettingChange resolves for
     * analytics.
     */
    private fun getOnOffStringRes(enabled: Boolean) = if (enabled) ResourceIds.on else ResourceIds.off

    fun resetConfig() {
        // Replaces only the config with a default-constructed one; the LiveData values and
        // baselines stay as they are.
        config = SettingsV2Config()
    }

    fun getRestartEvent(): VoidSingleLiveEvent = restartEvent

    /**
     * Injection entry point; it supplies a default SettingsV2Config, so only a direct call to the
     * primary constructor can pass another config.
     */
    @Inject
    constructor(
        application: Application,
        planAndRouteRepository: PlanAndRouteRepository
    ) : this(application, planAndRouteRepository, SettingsV2Config())

}
