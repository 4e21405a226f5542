package app.menu.ui

import app.cityconfig.FeatureFlags
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp

/**
 * The menu switches of MenuViewModelV1, on top of the shared MenuFeatureFlags. Each is read from
 * the city config, the feature flags or the driver's stored settings when it is asked for.
 */
class MenuConfig : MenuFeatureFlags() {

    private val features get() = ViaDriverApp.getConfigStore().config.features

    fun isBreakTaskEnabled(): Boolean = features.ride.breakTask.allowDriverToEndBreak

    fun canStartShift(): Boolean = FeatureFlags.isStartShiftEnabled()

    /** Cancelling a pickup in the flow that starts shifts without StartShift v2. */
    fun isCancelRideLegacyAvailable(): Boolean =
        features.ride.allowCancelPuOnBlueMode && !FeatureFlags.isStartShiftEnabled()

    /** Cancelling a pickup in the StartShift v2 flow. */
    fun isCancelRideNewAvailable(): Boolean =
        features.ride.allowCancelPuOnBlueMode && FeatureFlags.isStartShiftEnabled()

    fun isLineAvailable(): Boolean = features.fixedLines.enabled

    fun hasAccountFeature(): Boolean = isDriverAccountEnabled

    fun hasSupport(): Boolean = isSupportItemEnabled

    fun isOffline(): Boolean = !ViaDriverApp.getConnectivityMonitor().isConnected

    fun isDayPlanAvailable(): Boolean = isDayPlanEnabledInMenu

    /**
     * The city config names no setting that takes the shift's end from the driver (its auto end shift only reminds
     * the driver to end it): a signed-in driver's shift starts and ends through the menu's shift item in every city,
     * as in the v2 menu.
     */
    fun isEndShiftRestricted(): Boolean = true

    fun isPlateLocked(): Boolean = AppContext.getConfigAdapter().isPlateLocked()

    fun isInboxEnabled(): Boolean = FeatureFlags.isPushMessagingAvailable()

    fun isEarningsEnabled(): Boolean = FeatureFlags.isPayrollIndicatorEnabled()

    fun isDrdEnabled(): Boolean = isDriverAccountEnabled

    fun isDrrEnabled(): Boolean = isDriverAccountEnabled

    fun isHistoryEnabled(): Boolean = isDriverAccountEnabled
}
