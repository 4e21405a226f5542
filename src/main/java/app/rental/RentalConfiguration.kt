/*
 * A snapshot of rental settings: menu and support switches and the support phone number.
 */
package app.rental

data class RentalConfiguration(
    val isRentalEnabled: Boolean,
    val supportPhoneNumber: String,
    val isInRideSupportEnabled: Boolean,
    val isSupportEnabledInPreShift: Boolean
)
