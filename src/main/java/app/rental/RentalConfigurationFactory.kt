/*
 * Builds a fresh RentalConfiguration on each call to getRentalConfiguration. It reads the config
 * store twice, once for each of two fields, and reads FeatureFlags for the two support switches. A
 * config change is therefore picked up only by the next call.
 */
package app.rental

import app.cityconfig.FeatureFlags
import via.driver.general.ViaDriverApp

class RentalConfigurationFactory {
    fun getRentalConfiguration() = RentalConfiguration(
        isRentalEnabled = ViaDriverApp.getConfigStore().config.features.rentalMenuItem.enabled,
        supportPhoneNumber = ViaDriverApp.getConfigStore().config.features.support.inRideSupport.phoneCallSupport.phoneNumber,
        isInRideSupportEnabled = FeatureFlags.isInRideSupportEnabled(),
        isSupportEnabledInPreShift = FeatureFlags.isPreshiftSupportEnabled()
    )
}
