/*
 * Builds a ShiftViewModelConfig by reading feature flags from the app-wide config store.
 */
package app.shift.ui

import via.driver.general.ViaDriverApp

class ShiftFeaturesFactory {

    fun create(): ShiftViewModelConfig {

        // getConfig() is called again for each flag rather than held in a local, so every create()
        // call reads the config as it stands at that moment.
        return ShiftViewModelConfig(
            saveLastUsedLicensePlate = ViaDriverApp.getConfigStore().getConfig().features.login.saveLastUsedLicensePlate,
            requireConfirmationOfAssignedPlate = ViaDriverApp.getConfigStore().getConfig().features.startShift.requireConfirmationOfAssignedPlate,
            dayPlanEnabled = ViaDriverApp.getConfigStore().getConfig().features.dayPlan.enabled,
            isLicensePlateLockingEnabled = ViaDriverApp.getConfigStore().getConfig().features.licensePlateLocking.enabled,
            isRentalEnabled = ViaDriverApp.getConfigStore().getConfig().features.rentalMenuItem.enabled,
            isPersonalizedDataTrackingEnabled = ViaDriverApp.getConfigStore().getConfig().features.dataTracking.personalizationEnabled,
            isSpontaneousShiftEnabled = ViaDriverApp.getConfigStore().getConfig().flexity.enableUnplannedShifts,
        )
    }
}
