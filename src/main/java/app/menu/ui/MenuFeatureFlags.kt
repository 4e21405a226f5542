/*
 * Snapshots the menu's switches into one object when it is built. Each constructor parameter
 * defaults to a lookup in the driver config store, the config adapter or FeatureFlags, and Kotlin
 * runs that lookup on every construction that leaves the argument out. Seventeen values go to the
 * MenuFeatures base class and the other six become fields here. Since each value lands in a val, a
 * config change is seen only by a newly built instance. Passing explicit arguments skips those
 * lookups. isDayPlanEnabledInMenu defaults to true only when dayPlan is enabled and its menu item
 * is visible, so enabled=true with visible=false gives false.
 */
package app.menu.ui

import app.res.ResourceIds2
import app.cityconfig.FeatureFlags
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp

/** Centralized feature flags / switches used by menu rendering logic. */
open class MenuFeatureFlags(
    isRateVisible: Boolean = ViaDriverApp.getConfigStore().config.features.menu.isRateUsVisible,
    isDriverNameVisible: Boolean = ViaDriverApp.getConfigStore().config.features.menu.isDriverNameVisible,
    isRentalMenuItemEnabled: Boolean = ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled,
    isFeatureStateEnableShiftMode: Boolean = AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.shiftModeFeature),
    isCustomMenuItemOneEnabled: Boolean = FeatureFlags.isCustomMenuItemOneEnabled(),
    isCustomMenuItemTwoEnabled: Boolean = FeatureFlags.isCustomMenuItemTwoEnabled(),
    isQuickPayEnabled: Boolean = FeatureFlags.isQuickPayEnabled(),
    isViaCalEnabled: Boolean = FeatureFlags.isViaCalEnabled(),
    isShiftPlanEnabled: Boolean = FeatureFlags.isShiftPlanEnabled(),
    isRidePreferencesEnabled: Boolean = FeatureFlags.showRidePreferencesMenuItem(),
    isIncidentReportEnabled: Boolean = FeatureFlags.isIncidentReportEnabled(),
    rentalMenuItemLink: String? = ViaDriverApp.getConfigStore().config.features.rentalMenuItem.rentalMenuItemLink,
    isTodayManifestEnabled: Boolean = FeatureFlags.isManifestTodayEnabled(),
    isTomorrowManifestEnabled: Boolean = FeatureFlags.isManifestTomorrowEnabled(),
    isPromoTrackingEnabled: Boolean = FeatureFlags.isPromoTrackingEnabled(),
    isSupportItemEnabled: Boolean = ViaDriverApp.getConfigStore().config.features.supportMenuItem.enabled,
    isDriverAccountEnabled: Boolean = ViaDriverApp.getConfigStore().config.features.driverAccount.enabled,
    isDropOffAllEnabled: Boolean = FeatureFlags.isDropoffAllEnabled(),
    isPerformPickupDropoffByIdTypingEnabled: Boolean = FeatureFlags.isManualIdTypingAllowed(),
    isAddRiderEnabledInMenu: Boolean = ViaDriverApp.getConfigStore().config.features.ride.addRider.addWalkOn.enabledInMenu,
    isAddWalkOnEnabledInMenu: Boolean = ViaDriverApp.getConfigStore().config.features.ride.addRider.addWalkOn.enabledInMenu,
    dayPlanEnabled: Boolean = ViaDriverApp.getConfigStore().config.features.dayPlan.enabled,
    isDayPlanEnabledInMenu: Boolean = ViaDriverApp.getConfigStore().config.features.dayPlan.enabled &&
        ViaDriverApp.getConfigStore().config.features.dayPlan.dayPlanMenuItemVisible,
) : MenuFeatures(
    isRateVisible = isRateVisible,
    isDriverNameVisible = isDriverNameVisible,
    isRentalMenuItemEnabled = isRentalMenuItemEnabled,
    isFeatureStateEnableShiftMode = isFeatureStateEnableShiftMode,
    isCustomMenuItemOneEnabled = isCustomMenuItemOneEnabled,
    isCustomMenuItemTwoEnabled = isCustomMenuItemTwoEnabled,
    isQuickPayEnabled = isQuickPayEnabled,
    isViaCalEnabled = isViaCalEnabled,
    isShiftPlanEnabled = isShiftPlanEnabled,
    isRidePreferencesEnabled = isRidePreferencesEnabled,
    isIncidentReportEnabled = isIncidentReportEnabled,
    rentalMenuItemLink = rentalMenuItemLink,
    isTodayManifestEnabled = isTodayManifestEnabled,
    isTomorrowManifestEnabled = isTomorrowManifestEnabled,
    isPromoTrackingEnabled = isPromoTrackingEnabled,
    dayPlanEnabled = dayPlanEnabled,
    isDayPlanEnabledInMenu = isDayPlanEnabledInMenu
) {
    // This and the next five values are not forwarded to MenuFeatures, so code holding only a
    // MenuFeatures reference cannot read them.
    val isSupportItemEnabled: Boolean = isSupportItemEnabled
    val isDriverAccountEnabled: Boolean = isDriverAccountEnabled
    val isDropOffAllEnabled: Boolean = isDropOffAllEnabled
    // Its default comes from FeatureFlags.isManualIdTypingAllowed(), not from a menu config
    // section.
    val isPerformPickupDropoffByIdTypingEnabled: Boolean = isPerformPickupDropoffByIdTypingEnabled
    // Private, unlike its neighbours, so only code inside this class can read it.
    private val isAddRiderEnabledInMenu: Boolean = isAddRiderEnabledInMenu
    val isAddWalkOnEnabledInMenu: Boolean = isAddWalkOnEnabledInMenu
}
