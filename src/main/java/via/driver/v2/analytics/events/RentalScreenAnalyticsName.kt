/*
 * Gives each rental screen or dialog a fixed string for analytics. Every analyticsName is its
 * entry name in lowercase, such as DAY_PLAN to "day_plan". This follows the same naming form as
 * the button names.
 */
package via.driver.v2.analytics.events

@Suppress("EnumEntryName")
enum class RentalScreenAnalyticsName(
    val analyticsName: String
) {
    MAP(analyticsName = "map"),
    DAY_PLAN(analyticsName = "day_plan"),
    RENTAL_MANAGEMENT(analyticsName = "rental_management"),
    VEHICLE_INSPECTION(analyticsName = "vehicle_inspection"),
    DRIVER_ATTESTATION(analyticsName = "driver_attestation"),
    ACTIVE_RENTAL(analyticsName = "active_rental"),
    END_RENTAL_CHECKLIST(analyticsName = "end_rental_checklist"),
    END_RENTAL_CONFIRMATION(analyticsName = "end_rental_confirmation"),
    /**
     * Dialogs such as this one get their own entries alongside full screens.
     */
    LEAVE_INSPECTION_DIALOG(analyticsName = "leave_inspection_dialog"),
    RENTAL_LOADING(analyticsName = "rental_loading"),
    SKIPPED_RENTAL(analyticsName = "skipped_rental"),
    RENTAL_TERMS_AND_CONDITIONS(analyticsName = "rental_terms_and_conditions"),
    REJECTED_ATTESTATION_DIALOG(analyticsName = "rejected_attestation_dialog"),
    RENTAL_ERROR(analyticsName = "rental_error"),
    BLUETOOTH_ACTIVATION_REQUEST_DIALOG(analyticsName = "bluetooth_activation_request_dialog")
}
