package app.menu.ui

/**
 * Which optional entries and texts the side menu shows. MenuFeatureFlags fills it from the city
 * config and the feature flags; MenuBaseViewModel reads it while it builds the menu.
 */
open class MenuFeatures(
    private val isRateVisible: Boolean,
    private val isDriverNameVisible: Boolean,
    private val isRentalMenuItemEnabled: Boolean,
    private val isFeatureStateEnableShiftMode: Boolean,
    private val isCustomMenuItemOneEnabled: Boolean,
    private val isCustomMenuItemTwoEnabled: Boolean,
    private val isQuickPayEnabled: Boolean,
    private val isViaCalEnabled: Boolean,
    private val isShiftPlanEnabled: Boolean,
    private val isRidePreferencesEnabled: Boolean,
    private val isIncidentReportEnabled: Boolean,
    val rentalMenuItemLink: String?,
    private val isTodayManifestEnabled: Boolean,
    private val isTomorrowManifestEnabled: Boolean,
    private val isPromoTrackingEnabled: Boolean,
    val dayPlanEnabled: Boolean,
    val isDayPlanEnabledInMenu: Boolean
) {
    /** The footer's rate-the-app link. */
    fun isFooterFeatureEnabled(): Boolean = isRateVisible

    fun isDriverNameEnabled(): Boolean = isDriverNameVisible

    fun isRentalEnabled(): Boolean = isRentalMenuItemEnabled

    /** The shift-mode feature: the shift toggle's title names the driver, offline or shift state. */
    fun isDetailedShiftTitleEnabled(): Boolean = isFeatureStateEnableShiftMode

    fun isCustomMenuItemOneEnabled(): Boolean = isCustomMenuItemOneEnabled

    fun isCustomMenuItemTwoEnabled(): Boolean = isCustomMenuItemTwoEnabled

    fun isQuickPayEnabled(): Boolean = isQuickPayEnabled

    fun isViaCalEnabled(): Boolean = isViaCalEnabled

    fun isShiftPlanEnabled(): Boolean = isShiftPlanEnabled

    fun isRidePreferencesEnabled(): Boolean = isRidePreferencesEnabled

    fun isIncidentReportEnabled(): Boolean = isIncidentReportEnabled

    fun isTodayManifestEnabled(): Boolean = isTodayManifestEnabled

    fun isTomorrowManifestEnabled(): Boolean = isTomorrowManifestEnabled

    fun isPromoTrackingEnabled(): Boolean = isPromoTrackingEnabled

    /**
     * None of the flags above takes the logout entry away; a menu that shows it by sign-in state
     * alone (MenuViewModelV2.canShowMenu) does not ask.
     */
    open fun isLogoutDisabled(): Boolean = false
}
