/*
 * Turns a server error code, a rental-car flag and an optional message into a typed error that
 * carries a code string plus title and message resource ids. The sealed base holds those values,
 * and each subtype fixes its own code. Class subtypes pick their ids from the flag, while object
 * subtypes ignore it. The companion's invoke is the entry point: it first wraps a code containing
 * one specific substring, together with a non-empty message, in CustomError. Otherwise it looks
 * the code up in a factory map and falls back to GeneralError.
 */
package via.driver.v2.carrental

import res.ResourceIds

/**
 * Ids are plain Int values taken from ResourceIds. allowToOverrideWithFlowTitle defaults to true,
 * and only subtypes that pass false opt out. message stays null for every subtype except
 * CustomError, so the errorMessage given to invoke is dropped unless the custom path is taken.
 */
sealed class RentalError(
    open val errorCode: String,
    val titleId: Int,
    val messageId: Int,
    val allowToOverrideWithFlowTitle: Boolean = true,
    open val message: String? = null
) {
     /**
      * The only subtype built from free-form server text. It overrides both open properties and
      * also passes them to the base, so both hold the same values. It reuses GeneralError's ids,
      * so only the type, code and message tell the two apart. Being a data class, it compares by
      * code and message.
      */
     data class CustomError(
         override val errorCode: String,
         override val message: String
     ): RentalError(
         errorCode = errorCode,
         titleId = ResourceIds.generic_error_dialog_detail_title,
         messageId = ResourceIds.generic_error_dialog_detail,
         allowToOverrideWithFlowTitle = true,
         message = message
     )

    /**
     * Object subtypes are single instances that ignore the flag, so the map returns the same
     * instance each time and identity checks work. Every subtype except CustomError uses its
     * errorCode string as its key in errorFactories, and changing one without the other sends that
     * code to GeneralError.
     */
    object ChangeLicensePlateError: RentalError(
        errorCode = "ChangeLicensePlate",
        titleId = ResourceIds.change_car_dialog_change_vehicle_title,
        messageId = ResourceIds.change_car_dialog_change_vehicle_message
    )

    object CheckWizardNumberError: RentalError(
        errorCode = "CheckWizardNumberError",
        titleId = ResourceIds.asset_assessment_code_too_frequently_error_title,
        messageId = ResourceIds.asset_assessment_code_too_frequently_error_msg
    )

    /**
     * Class subtypes are built anew on each lookup and, not being data classes, compare by
     * reference: two ActiveRentalNotFoundError(true) values are not equal, so test them with is.
     * Here the flag picks both ids, with true giving the rental-car pair and false the bike pair.
     */
    class ActiveRentalNotFoundError(isRentalCar:Boolean): RentalError(
        errorCode = "ActiveRentalNotFound",
        titleId = if (isRentalCar) ResourceIds.return_rental_car_not_found_title else ResourceIds.return_bike_not_found_title,
        messageId = if (isRentalCar) ResourceIds.return_rental_car_not_found_message else ResourceIds.return_bike_not_found_message
    )

    /**
     * Passes false for allowToOverrideWithFlowTitle. So do IncorrectWizardNumberError,
     * RentalProviderError, UploadError, the driver and vehicle variants of
     * ActiveRentalAlreadyExists, LicensePlateMismatchError and both inspection errors.
     */
    object DriverNotFoundError: RentalError(
        errorCode = "DriverNotFound",
        titleId = ResourceIds.rental_error_driver_not_found_error_title,
        messageId = ResourceIds.rental_error_driver_not_found_error_message,
        allowToOverrideWithFlowTitle=false
    )

    /**
     * Only the title follows the flag: true gives a car title and false the generic error title,
     * while the message id is the same either way. InvalidRateError, MissingLocationError, the
     * three rental provider errors, TelemetryDataUnavailableError and RejectAttestationError
     * follow this same pattern.
     */
    class FirstTimePreferredError(isRentalCar: Boolean): RentalError(
        errorCode = "FirstTimePreferredError",
        titleId = if (isRentalCar) ResourceIds.rental_error_first_time_rental_preferred_error_title_car else ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.rental_error_first_time_rental_preferred_error_message
    )

    /**
     * The reverse pattern: the title is fixed and the flag chooses only the message.
     * NotAllowedActionError, InvalidLocationConfigurationError and both NoActiveRental errors work
     * the same way.
     */
    class GeofenceError(isRentalCar: Boolean): RentalError(
        errorCode = "GeofenceError",
        titleId = ResourceIds.error_dialog_geofence_title,
        messageId = if (isRentalCar) ResourceIds.error_dialog_car_geofence_message else ResourceIds.error_dialog_geofence_message
    )

    /**
     * Both ids vary. A car gets its own title and message, while a bike gets the generic title
     * with a bike message.
     */
    class HardHoldError(isRentalCar: Boolean): RentalError(
        errorCode = "HardHoldError",
        titleId = if (isRentalCar) ResourceIds.rental_error_insufficient_fund_error_car_title else ResourceIds.generic_error_dialog_title,
        messageId =  if (isRentalCar) ResourceIds.rental_error_insufficient_fund_error_car_message else ResourceIds.rental_error_insufficient_fund_error_bike_message
    )

    object IncorrectWizardNumberError: RentalError(
        errorCode = "IncorrectWizardNumberError",
        titleId = ResourceIds.asset_assessment_design_code_invalid_title,
        messageId = ResourceIds.asset_assessment_design_code_invalid_error_msg,
        allowToOverrideWithFlowTitle=false
    )
    class InvalidRateError(isRentalCar: Boolean): RentalError(
        errorCode = "InvalidRateError",
        titleId = if (isRentalCar) ResourceIds.rental_error_invalid_rate_title_car else ResourceIds.generic_error_dialog_title,
        messageId =  ResourceIds.rental_error_invalid_rate_message,
    )

    class MissingLocationError(isRentalCar: Boolean): RentalError(
        errorCode = "MissingLocationError",
        titleId = if (isRentalCar) ResourceIds.error_dialog_rental_car_location_title else ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.error_dialog_rental_car_location_message
    )

    class MultipleRentalsError(isRentalCar: Boolean): RentalError(
        errorCode = "MultipleRentalsError",
        titleId =   if (isRentalCar) ResourceIds.rental_error_multiple_rental_car_title else ResourceIds.rental_error_multiple_rental_bike_title,
        messageId = if (isRentalCar) ResourceIds.rental_error_multiple_rental_car_message else ResourceIds.rental_error_multiple_rental_bike_message
    )


    object NoUpcomingShiftError: RentalError(
        errorCode = "NoUpcomingShift",
        titleId = ResourceIds.asset_assessment_no_shift_title,
        messageId = ResourceIds.asset_assessment_no_shift_msg
    )

    class NotAllowedActionError(isRentalCar: Boolean): RentalError(
        errorCode = "NotAllowedAction",
        titleId = ResourceIds.rental_error_not_allowed_action_error_title,
        messageId =  if (isRentalCar) ResourceIds.asset_assessment_not_allowed_action_msg else ResourceIds.asset_assessment_not_allowed_action_msg_jump
    )

    object PaymentNotSupportedError: RentalError(
        errorCode = "PaymentNotSupportedError",
        titleId = ResourceIds.change_payment_method_not_supported_title,
        messageId = ResourceIds.change_payment_method_not_supported_body,
    )

    /**
     * Shares its title choice with the missing-RA and timeout variants, and the three differ only
     * by message id. Only this one passes false for allowToOverrideWithFlowTitle.
     */
    class RentalProviderError(isRentalCar: Boolean): RentalError(
        errorCode = "RentalProviderError",
        titleId = if(isRentalCar) ResourceIds.rental_error_rental_provider_error_car_title else ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.rental_error_rental_provider_error_car_default_message,
        allowToOverrideWithFlowTitle=false
    )

    class RentalProviderMissingRAError(isRentalCar: Boolean): RentalError(
        errorCode = "RentalProviderMissingRAError",
        titleId = if(isRentalCar) ResourceIds.rental_error_rental_provider_error_car_title else ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.rental_error_rental_provider_error_car_missing_ra_message,
    )

    class RentalProviderTimeoutError(isRentalCar: Boolean): RentalError(
        errorCode = "RentalProviderTimeoutError",
        titleId = if(isRentalCar) ResourceIds.rental_error_rental_provider_error_car_title else ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.rental_error_rental_provider_error_car_timeout_message,
    )

    /**
     * FccError and ShiftLookupError carry identical title and message ids for any vehicle, so only
     * their type and errorCode separate them.
     */
    object FccError: RentalError(
        errorCode = "FccError",
        titleId = ResourceIds.error_dialog_rental_car_location_title,
        messageId = ResourceIds.scooter_and_bike_issue_body,
    )

    object ShiftLookupError: RentalError(
        errorCode = "ShiftLookupError",
        titleId = ResourceIds.error_dialog_rental_car_location_title,
        messageId = ResourceIds.scooter_and_bike_issue_body,
    )

    class TelemetryDataUnavailableError(isRentalCar: Boolean): RentalError(
        errorCode = "TelemetryDataUnavailableError",
        titleId = if (isRentalCar) ResourceIds.error_telemetry_unavailable_message_car_title else ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.telemetry_data_unavailable_error_msg,
    )

    object UploadError: RentalError(
        errorCode = "UploadError",
        titleId = ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.inspection_photo_capture_upload_error_msg,
        allowToOverrideWithFlowTitle = false
    )

    class VehicleNotFoundError(isRentalCar: Boolean): RentalError(
        errorCode = "VehicleNotFound",
        titleId = if (isRentalCar) ResourceIds.rental_error_car_not_found_error_title else ResourceIds.rental_error_bike_not_found_error_title,
        messageId =  if (isRentalCar) ResourceIds.rental_error_car_not_found_error_message else ResourceIds.rental_error_bike_not_found_error_message,
    )

    /**
     * This subtype and its ForDriver variant resolve to the same ids for either flag value. They
     * differ only in errorCode and in ForDriver passing false for allowToOverrideWithFlowTitle.
     * The ForVehicle variant uses separate in-use resources.
     */
    class ActiveRentalAlreadyExistsError(isRentalCar: Boolean): RentalError(
        errorCode = "ActiveRentalAlreadyExists",
        titleId = if (isRentalCar) ResourceIds.rental_error_already_rented_car_title else ResourceIds.already_rent_dialog_title,
        messageId =  if (isRentalCar) ResourceIds.rental_error_already_rented_car_message else ResourceIds.already_rent_body
    )
    class ActiveRentalAlreadyExistsForDriverError(isRentalCar: Boolean): RentalError(
        errorCode = "ActiveRentalAlreadyExistsForDriver",
        titleId = if (isRentalCar) ResourceIds.rental_error_already_rented_car_title else ResourceIds.already_rent_dialog_title,
        messageId =  if (isRentalCar) ResourceIds.rental_error_already_rented_car_message else ResourceIds.already_rent_body,
        allowToOverrideWithFlowTitle = false
    )
    class ActiveRentalAlreadyExistsForVehicleError(isRentalCar: Boolean): RentalError(
        errorCode = "ActiveRentalAlreadyExistsForVehicle",
        titleId = if (isRentalCar) ResourceIds.rental_error_car_in_use_title else ResourceIds.rental_error_bike_in_use_title,
        messageId =  if (isRentalCar) ResourceIds.rental_error_car_in_use_message else ResourceIds.rental_error_bike_in_use_message,
        allowToOverrideWithFlowTitle = false
    )


    class RejectAttestationError(isRentalCar: Boolean): RentalError(
        errorCode = "RejectAttestation",
        titleId = if (isRentalCar) ResourceIds.service_level_agreement_car_title else ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.service_level_agreement_reject_error_msg
    )

    class InvalidLocationConfigurationError(isRentalCar: Boolean): RentalError(
        errorCode = "InvalidLocationConfigurationError",
        titleId = ResourceIds.asset_assessment_location_unavailable_title,
        messageId = if (isRentalCar)
            ResourceIds.asset_assessment_location_unavailable_car_message
        else
            ResourceIds.asset_assessment_location_unavailable_bike_message
    )

    class LicensePlateMismatchError(isRentalCar: Boolean): RentalError(
        errorCode = "LicensePlateMismatchError",
        titleId = if (isRentalCar) ResourceIds.asset_assessment_lpn_mismatch_title else ResourceIds.asset_assessment_wizard_number_mismatch_title,
        messageId = if (isRentalCar) ResourceIds.asset_assessment_lpn_mismatch_msg else ResourceIds.asset_assessment_wizard_number_mismatch_msg,
        allowToOverrideWithFlowTitle = false
    )


    class NoActiveRentalLockError(isRentalCar: Boolean): RentalError(
        errorCode = "NoActiveRentalLock",
        titleId = ResourceIds.no_active_rental_lock_car_or_bike_title,
        messageId =  if (isRentalCar) ResourceIds.no_active_rental_lock_car_msg else ResourceIds.no_active_rental_lock_bike_msg
    )

    class NoActiveRentalUnLockError(isRentalCar: Boolean): RentalError(
        errorCode = "NoActiveRentalUnLock",
        titleId = ResourceIds.no_active_rental_unlock_car_or_bike_title,
        messageId =  if (isRentalCar) ResourceIds.no_active_rental_unlock_car_msg else ResourceIds.no_active_rental_unlock_bike_msg
    )



    /**
     * The pre- and post-rental inspection errors share the generic title and both pass false for
     * allowToOverrideWithFlowTitle. They differ only in message id and code.
     */
    object PostRentalInspectionError: RentalError(
        errorCode = "PostRentalInspectionError",
        titleId = ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.inspection_post_rental_message,
        allowToOverrideWithFlowTitle = false
    )
    object PreRentalInspectionError: RentalError(
        errorCode = "PreRentalInspectionError",
        titleId = ResourceIds.generic_error_dialog_title,
        messageId = ResourceIds.inspection_pre_rental_message,
        allowToOverrideWithFlowTitle = false
    )


    object ShortLoopActionError: RentalError(
        errorCode = "ShortLoopActionError",
        titleId = ResourceIds.error_dialog_title,
        messageId = ResourceIds.shortloop_action_error_message,
    )


    /**
     * Also what invoke returns for a null or unknown code, so a server "GeneralError" and an
     * unmatched code look identical to callers.
     */
    object GeneralError: RentalError(
        errorCode = "GeneralError",
        titleId = ResourceIds.generic_error_dialog_detail_title,
        messageId =  ResourceIds.generic_error_dialog_detail
    )

    object NetworkError: RentalError(
        errorCode = "NetworkError",
        titleId = ResourceIds.no_internet_error_dialog_title,
        messageId = ResourceIds.no_internet_error_dialog_message
    )

    object RouterError: RentalError(
        errorCode = "RouterError",
        titleId = ResourceIds.router_error_title,
        messageId = ResourceIds.router_error_message
    )



    /**
     * errorFactories is initialized once with the companion. Every lambda takes the flag, so
     * objects and classes share one (Boolean) -> RentalError shape, and the object entries simply
     * discard it.
     */
    companion object {
        // Maps a server error code to a factory taking whether the vehicle is a rental car
        private val errorFactories: Map<String, (Boolean) -> RentalError> = mapOf(
            "DriverNotFound" to { _: Boolean -> DriverNotFoundError },
            "VehicleNotFound" to { isRentalCar: Boolean -> VehicleNotFoundError(isRentalCar) },
            "UploadError" to { _: Boolean -> UploadError },
            "RentalProviderError" to { isRentalCar: Boolean -> RentalProviderError(isRentalCar) },
            "ActiveRentalNotFound" to { isRentalCar: Boolean -> ActiveRentalNotFoundError(isRentalCar) },
            "NoUpcomingShift" to { _: Boolean -> NoUpcomingShiftError },
            "FccError" to { _: Boolean -> FccError },
            "ShiftLookupError" to { _: Boolean -> ShiftLookupError },
            "ChangeLicensePlate" to { _: Boolean -> ChangeLicensePlateError },
            "GeofenceError" to { isRentalCar: Boolean -> GeofenceError(isRentalCar) },
            "InvalidRateError" to { isRentalCar: Boolean -> InvalidRateError(isRentalCar) },
            "PaymentNotSupportedError" to { _: Boolean -> PaymentNotSupportedError },
            "IncorrectWizardNumberError" to { _: Boolean -> IncorrectWizardNumberError },
            "MultipleRentalsError" to { isRentalCar: Boolean -> MultipleRentalsError(isRentalCar) },
            "MissingLocationError" to { isRentalCar: Boolean -> MissingLocationError(isRentalCar) },
            "RentalProviderTimeoutError" to { isRentalCar: Boolean -> RentalProviderTimeoutError(isRentalCar) },
            "FirstTimePreferredError" to { isRentalCar: Boolean -> FirstTimePreferredError(isRentalCar) },
            "RentalProviderMissingRAError" to { isRentalCar: Boolean -> RentalProviderMissingRAError(isRentalCar) },
            "NotAllowedAction" to { isRentalCar: Boolean -> NotAllowedActionError(isRentalCar) },
            "HardHoldError" to { isRentalCar: Boolean -> HardHoldError(isRentalCar) },
            "TelemetryDataUnavailableError" to { isRentalCar: Boolean -> TelemetryDataUnavailableError(isRentalCar) },
            "CheckWizardNumberError" to { _: Boolean -> CheckWizardNumberError },
            "NoActiveRentalLock" to { isRentalCar: Boolean -> NoActiveRentalLockError(isRentalCar) },
            "NoActiveRentalUnLock" to { isRentalCar: Boolean -> NoActiveRentalUnLockError(isRentalCar) },
            "InvalidLocationConfigurationError" to { isRentalCar: Boolean -> InvalidLocationConfigurationError(isRentalCar) },
            "LicensePlateMismatchError" to { isRentalCar: Boolean -> LicensePlateMismatchError(isRentalCar) },
            "ActiveRentalAlreadyExists" to { isRentalCar: Boolean -> ActiveRentalAlreadyExistsError(isRentalCar) },
            "ActiveRentalAlreadyExistsForDriver" to { isRentalCar: Boolean -> ActiveRentalAlreadyExistsForDriverError(isRentalCar) },
            "ActiveRentalAlreadyExistsForVehicle" to { isRentalCar: Boolean -> ActiveRentalAlreadyExistsForVehicleError(isRentalCar) },
            "PreRentalInspectionError" to { _: Boolean -> PreRentalInspectionError },
            "PostRentalInspectionError" to { _: Boolean -> PostRentalInspectionError },
            "RejectAttestation" to { isRentalCar: Boolean -> RejectAttestationError(isRentalCar) },
            "ShortLoopActionError" to { _: Boolean -> ShortLoopActionError },
            "GeneralError" to { _: Boolean -> GeneralError },
            "NetworkError" to { _: Boolean -> NetworkError },
            "RouterError" to { _: Boolean -> RouterError }
        )

        // Resolution runs in order: substring check, then map, then GeneralError. Example:
        // ("HardHoldError", false, "Card declined") lacks the substring, finds the HardHoldError
        // factory and returns the bike variant with a null message, discarding the text. (null,
        // true, "x") fails both steps and returns GeneralError.
        operator fun invoke(errorCode:String?,isRentalCar: Boolean, errorMessage:String?): RentalError {
            // The safe call turns a null code into null, and == true treats that as false, so null
            // codes skip this branch. The match is case-sensitive and may occur anywhere in the
            // code.
            if (errorCode?.contains("Zipcar") == true)
                // The return inside let exits invoke itself, not just the lambda. A null or empty
                // message makes the chain yield null, so control falls through to the map. No key
                // contains the checked substring, so such a code ends as GeneralError.
                errorMessage?.takeIf { it.isNotEmpty() }?.let { message ->
                    return CustomError(errorCode, message)
                }

            // The lookup takes the nullable code, so null finds no factory, and the flag is passed
            // only when a factory exists. Keys are case-sensitive, so "networkerror" also falls
            // back to GeneralError.
            return errorFactories[errorCode]?.invoke(isRentalCar) ?: GeneralError
        }
    }
}
