/*
 * Holds seven boolean feature switches for a shift view model. Each switch is a private
 * constructor property, so the matching getter below is the only way to read it. Nothing can
 * change the values after construction.
 */
package app.shift.ui

import via.driver.model.BaseModel

/**
 * As a data class, its equality, hashCode and copy cover all seven flags, so two configs are equal
 * only when every switch matches.
 */
data class ShiftViewModelConfig(
    private val saveLastUsedLicensePlate: Boolean,
    private val requireConfirmationOfAssignedPlate: Boolean,
    private val dayPlanEnabled: Boolean,
    private val isLicensePlateLockingEnabled: Boolean,
    private val isRentalEnabled: Boolean,
    private val isPersonalizedDataTrackingEnabled: Boolean,
    private val isSpontaneousShiftEnabled: Boolean
) : BaseModel() {
    fun getSaveLastUsedLicensePlate(): Boolean = saveLastUsedLicensePlate
    fun getRequireConfirmationOfAssignedPlate(): Boolean = requireConfirmationOfAssignedPlate
    fun getDayPlanEnabled(): Boolean = dayPlanEnabled
    fun isLicensePlateLockingEnabled(): Boolean = isLicensePlateLockingEnabled
    fun isRentalEnabled(): Boolean = isRentalEnabled
    fun isPersonalizedDataTrackingEnabled(): Boolean = isPersonalizedDataTrackingEnabled
    fun isSpontaneousShiftEnabled(): Boolean = isSpontaneousShiftEnabled
}
