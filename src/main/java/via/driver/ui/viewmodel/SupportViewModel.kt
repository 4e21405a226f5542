/*
 * Builds the driver support menu from feature flags, the config store and three state checks that
 * subclasses answer. It exposes LiveData and one-shot events for the clicked item, refresh
 * requests, analytics, scroll position and overall availability. buildSupportItems refills one
 * shared list: first the call, map-issue and app-issue section, then the email section, with each
 * item gated by the same condition that opens its section. hasSupportItems and canShowSupport test
 * those conditions without building the list, and updateSupportAvailability publishes the result.
 */
package via.driver.ui.viewmodel

import adapters.SupportItemClickHandler
import adapters.SupportMenuDataItem
import android.app.Application
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.cityconfig.FeatureFlags
import app.common.AnalyticsTracker
import app.common.EventParams
import app.common.PhoneUtils
import via.driver.R
import timber.log.Timber
import app.util4.VoidSingleLiveEvent
import via.driver.general.AppContext
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.response.config.features.DataTrackingConsentType
import via.driver.network.response.config.features.PhoneCallSupport
import via.driver.network.response.config.features.SupportItem
import via.driver.v2.analytics.data.InShiftAnalyticsData
import via.driver.v2.analytics.events.RentalScreenAnalyticsName

abstract class SupportViewModel(private val app: Application) : ViaAndroidViewModel(app) {
    /**
     * A reused buffer: buildSupportItems clears and refills it and returns this same instance, so
     * a list obtained earlier changes on the next build.
     */
    private val supportItemList: MutableList<SupportMenuDataItem> = mutableListOf()
    /**
     * Holds the last clicked support item until clearSupportItemClick sets it back to null.
     */
    private val supportItemsLiveData: MutableLiveData<SupportItem> = MutableLiveData()
    private val _refreshTrigger: VoidSingleLiveEvent = VoidSingleLiveEvent()
    private val _atTopPosition: MutableLiveData<Boolean> = MutableLiveData()
    private val _analyticsTrigger: VoidSingleLiveEvent = VoidSingleLiveEvent()
    /**
     * Has no value until updateSupportAvailability first runs.
     */
    private val _supportAvailable: MutableLiveData<Boolean> = MutableLiveData()
    /** Fired by the map's support button; the activity opens the support menu on it. */
    val supportClickEvent: VoidSingleLiveEvent = VoidSingleLiveEvent()
    /**
     * Empty until setRentalScreen supplies a screen name; trackAnalytics sends it as the NAME
     * parameter.
     */
    private var analyticsName: String = ""

    init {
        _atTopPosition.setValue(true)
    }

    private val isPhoneCallSupportVisible: Boolean
        get() {
            val isPhoneCallSupportInFeatureToggle = FeatureFlags.isPhoneCallSupportEnabled()
            val isPhoneCallSupportInCityConfig = PhoneUtils.isPhoneReady()
            val isVisible = isPhoneCallSupportInFeatureToggle && isPhoneCallSupportInCityConfig && isCallSupportInShift
            // The log call reads isCallSupportInShift again, so the display mode is parsed and the
            // subclass hook queried even when an earlier condition already made isVisible false.
            Timber.d(
                "isPhoneCallSupportVisible = [%b] isFeatureToggleOn = %b, isDevicePhoneCallEnabled = %b, isInCorrectShiftState = %b",
                isVisible,
                isPhoneCallSupportInFeatureToggle,
                isPhoneCallSupportInCityConfig,
                isCallSupportInShift
            )
            return isVisible
        }

    private val isReportMapIssueEnabled: Boolean
        get() {
            // hasRoute() runs before the flag check, so the subclass is queried even when the
            // feature is off.
            val hasRoute = hasRoute()
            Timber.i("ReportMapIssue: hasRoute? %s ", hasRoute)
            val isEnabled = FeatureFlags.isReportMapIssueEnabled() && hasRoute
            Timber.i("isReportMapIssueEnabled? %s ", isEnabled)
            return isEnabled
        }

    private fun addEmailSupportItems() {
        // The email header is added only when at least one email item will follow it.
        if (isPayEmailEnabled || isOtherIssuesEmailEnabled) {
            addHeader(getString(R.string.support_email_header))
            addPayEmailItem()
            addOtherEmailItem()
        }
    }

    private fun addHeader(header: String) {
        supportItemList.add(SupportMenuDataItem.SupportHeaderItem(header))
    }

    private fun addSupportSection() {
        if (isPhoneCallSupportVisible || isReportMapIssueEnabled || FeatureFlags.isReportAppIssueEnabled()) {
            // The header is added only when items already precede this section. buildSupportItems
            // calls this right after clearing the list, so on that path the section starts without
            // a header.
            if (supportItemList.isNotEmpty()) {
                addHeader(getString(R.string.support_emergency_header))
            }
            addCallItem()
            addReportMapItem()
            addReportAppItem()
        }
    }

    private fun addOtherEmailItem() {
        if (isOtherIssuesEmailEnabled) {
            SupportMenuDataItem.SupportMenuItemDataItem(SupportItem.EMAIL_SUPPORT_OTHER_ISSUE, false).also {
                supportItemList.add(it)
            }
        }
    }

    private fun addPayEmailItem() {
        if (isPayEmailEnabled) {
            SupportMenuDataItem.SupportMenuItemDataItem(SupportItem.EMAIL_SUPPORT_PAY_ISSUE, false).also {
                supportItemList.add(it)
            }
        }
    }

    private fun addCallItem() {
        if (isPhoneCallSupportVisible) {
            SupportMenuDataItem.SupportMenuItemDataItem(SupportItem.CALL_SUPPORT, false).also {
                supportItemList.add(it)
            }
        }
    }

    private fun addReportAppItem() {
        if (FeatureFlags.isReportAppIssueEnabled()) {
            SupportMenuDataItem.SupportMenuItemDataItem(SupportItem.REPORT_APP_ISSUE, false).also {
                supportItemList.add(it)
            }
        }
    }

    private fun addReportMapItem() {
        if (isReportMapIssueEnabled) {
            SupportMenuDataItem.SupportMenuItemDataItem(SupportItem.REPORT_MAP_ISSUE, false).also {
                supportItemList.add(it)
            }
        }
    }

    private val isOtherIssuesEmailEnabled: Boolean
        get() = ViaDriverApp.getConfigStore().getConfig()
            .features
            .support
            .inRideSupport
            .emailOtherIssuesSupport
            .enabled

    private val isPayEmailEnabled: Boolean
        get() = ViaDriverApp.getConfigStore().getConfig()
            .features
            .support
            .inRideSupport
            .emailPaySupport
            .enabled

    private val isCallSupportInShift: Boolean
        get() {
            return try {
                // The configured display-mode string is matched to an enum constant by exact name.
                // An unrecognised value, or any exception from the subclass hooks, ends in the
                // catch and hides call support.
                when (PhoneCallSupport.CALL_SUPPORT_DISPLAY_MODE.valueOf(
                    ViaDriverApp.getConfigStore().getConfig()
                        .features
                        .support
                        .inRideSupport
                        .phoneCallSupport
                        .displayMode
                )) {
                    // DURING_ALL_THE_SHIFT shows call support whenever isInShift() is true;
                    // DURING_A_RIDE limits it to isInRide().
                    PhoneCallSupport.CALL_SUPPORT_DISPLAY_MODE.DURING_ALL_THE_SHIFT -> isInShift()
                    PhoneCallSupport.CALL_SUPPORT_DISPLAY_MODE.DURING_A_RIDE -> isInRide()
                }
            } catch (e: Exception) {
                Timber.w("Failed to parse CALL_SUPPORT_DISPLAY_MODE")
                false
            }
        }

    fun triggerRefresh() {
        _refreshTrigger.postNullValue()
    }

    fun trackAnalytics() {
        EventParams.ParamsBuilder().apply {
            putResource(R.string.SHIFT_ID, InShiftAnalyticsData.getShiftId())
            putResource(R.string.TASK_ID, "0")
            putResource(R.string.NAME, analyticsName)
            putResource(R.string.CONSENT_TYPE, DataTrackingConsentType.ANALYTICS.toString())
        }.also {
            AnalyticsTracker.getInstance().sendEvent(R.string.CLICKED_ITEM_SCREEN, it)
        }
    }

    fun setRentalScreen(rentalScreenAnalyticsName: RentalScreenAnalyticsName) {
        analyticsName = rentalScreenAnalyticsName.analyticsName
        // Fires analyticsTrigger after the name is stored, so a trackAnalytics call made after
        // this sends this screen's name.
        _analyticsTrigger.postNullValue()
    }

    fun onSupportClicked(screen: RentalScreenAnalyticsName) {
        setRentalScreen(screen)
        supportClickEvent.setNullValue()
    }

    fun clearSupportItemClick() {
        // LiveData replays its latest value to new observers, so clearing to null keeps a handled
        // click from being delivered again; observers of supportItems must accept null.
        supportItemsLiveData.setValue(null)
    }

    fun setAtTopPosition(atTopPosition: Boolean) {
        // Writes only on a change, so observers are not notified of repeated positions.
        if (_atTopPosition.getValue() != atTopPosition) {
            _atTopPosition.setValue(atTopPosition)
        }
    }

    abstract fun isInShift(): Boolean
    abstract fun isInRide(): Boolean
    abstract fun hasRoute(): Boolean

    /**
     * Uses the same conditions that gate each menu item, so it is true exactly when
     * buildSupportItems would add at least one item.
     */
    fun hasSupportItems(): Boolean =
        isOtherIssuesEmailEnabled || isPayEmailEnabled || isPhoneCallSupportVisible || isReportMapIssueEnabled || FeatureFlags.isReportAppIssueEnabled()

    /**
     * The emergency flag alone makes support showable even when the menu would be empty.
     */
    fun canShowSupport(): Boolean = FeatureFlags.isEmergencyEnabled() || hasSupportItems()

    protected fun updateSupportAvailability() {
        // Uses LiveData.setValue, so this must run on the main thread.
        _supportAvailable.setValue(canShowSupport())
    }

    fun refresh() {
        triggerRefresh()
    }

    fun createEmailBody(firstLine: String): String {
        val driverName = AppContext.getConfigAdapter().getDriverFirstName()
        // The plate of the shift on (as analytics events read it); the plate store of the first-generation sign-in otherwise.
        val vehicle = InShiftAnalyticsData.getPlateNumber().ifEmpty { AppContext.getConfigAdapter().getPlateNumber() }
        val deviceVersion = String.format("Android %s %s", Build.VERSION.RELEASE, Build.MODEL)
        val appVersion = app.getString(R.string.client_version, "9.31.0", 931000005)
        // trimIndent strips the shared indentation, leaving lines for the first line, a --
        // separator, the driver's first name, the vehicle plate, the Android release and model,
        // and the app version.
        return (
            """
            $firstLine
            --
            $driverName
            $vehicle
            $deviceVersion
            $appVersion
            
            """.trimIndent()
            )
    }

    val supportItems: LiveData<SupportItem>
        get() = supportItemsLiveData

    val refreshTrigger: VoidSingleLiveEvent
        get() = _refreshTrigger

    val analyticsTrigger: VoidSingleLiveEvent
        get() = _analyticsTrigger

    val supportAvailable: LiveData<Boolean>
        get() = _supportAvailable

    fun createSupportItemClickListener(): SupportItemClickHandler {
        // Each click is published to supportItems with setValue, so it must arrive on the main
        // thread.
        return SupportItemClickHandler { supportItem ->
            Timber.d("onSupportItemClick $supportItem")
            supportItemsLiveData.setValue(supportItem)
        }
    }

    fun buildSupportItems(): List<SupportMenuDataItem> {
        // For example, with only the app-issue flag and pay email enabled, the result is the
        // REPORT_APP_ISSUE item, the email header, then EMAIL_SUPPORT_PAY_ISSUE.
        supportItemList.clear()
        addSupportSection()
        addEmailSupportItems()
        return supportItemList
    }

    val atTopPosition: LiveData<Boolean>
        get() = _atTopPosition
}
