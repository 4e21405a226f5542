/*
 * Turns rental data from the API, plus an optional list of shifts, into the RentalUiData the
 * rental screens display. buildRentalUiState is the only public entry point. It maps the rental
 * status to a RentalState, picks one shift, then builds every text through private helpers that
 * read string resources via AppContext. Before the result is assembled, the inspection flow of the
 * previous state is carried onto the new state. The result either copies the previous RentalUiData
 * or creates a fresh one. When no shift is found, the previous object's day, time, eligibility and
 * shift state are kept. The builder holds no fields, so each call depends only on its arguments,
 * the clock and resources.
 */
package app.rental

import app.common.StringHelper
import app.common.TimeUtil
import app.extensions.toRentalState
import app.res.ResourceIds2
import app.storage.ImageUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import via.driver.general.AppContext
import via.driver.v2.carrental.RentalState
import via.driver.v2.carrental.RentalUiData
import via.driver.v2.network.rental.InspectionType
import via.driver.v2.network.rental.RentalData
import via.driver.v2.network.rental.RentalStatus

/**
 * Builder class to create RentalUiData from API model and shift data.
 */
class RentalUiStateBuilder @Inject constructor() {

    /**
     * Finds the appropriate shift for the current rental state.
     */
    private fun findShiftForRental(
        rentalState: RentalState,
        rentalId: String?,
        rentalShiftsData: List<RentalShiftData>?
    ): RentalShiftData? {
        // Only a shift whose flag is exactly true counts as eligible; a null or false flag does
        // not.
        val eligibleShift = rentalShiftsData?.find { it.isShiftEligibleForStart == true }
        // Only Idle and Finished may pick a shift without matching the rental id.
        val isIdleOrFinishedState = rentalState is RentalState.Idle ||
                rentalState is RentalState.Finished

        // In Idle/Finished, use the shift that is eligible for start if it exists.
        return when {
            // This branch comes first, so a null or empty list gives null whatever the state. It
            // also lets the later branches call first() and find() on a non-null list.
            rentalShiftsData.isNullOrEmpty() -> null

            // Example: in Idle with shifts [A(eligible=false), B(eligible=true)], this returns B;
            // in an active state the same list falls through to the rental id match.
            eligibleShift != null && isIdleOrFinishedState -> eligibleShift
            // Case: No eligible shift AND we ARE in Idle/Finished.
            eligibleShift == null && isIdleOrFinishedState -> rentalShiftsData.first()
            // Case: Default rental flow, find shift by ID.
            else -> rentalShiftsData.find { it.rentalId == rentalId }
        }
    }

    /**
     * The result becomes vehicleInspectionDisclaimer. Rentals get the label formatted with the
     * provider's display name; other vehicles get the plain vehicle label.
     */
    private fun buildRentalLabel(
        rentalProviderDisplayName: String,
        isRental: Boolean
    ) =
        if (isRental)
            /**
             * The resource ids are converted with toInt() before being passed to StringHelper.
             */
            StringHelper.getString(
                AppContext.getApp(),
                ResourceIds2.rental_vehicle_label.toInt(),
                rentalProviderDisplayName
            )
        else
            StringHelper.getString(AppContext.getApp(), ResourceIds2.vehicle_label.toInt())

    /**
     * The result becomes acceptAttestationButtonText and is never null. Inspection must be shown,
     * attestation must be shown, and the status must be neither ONGOING nor
     * POST_RENTAL_INSPECTION_COMPLETE to get the disclaimer text; any other combination gets the
     * plain accept text.
     */
    private fun buildAttestationMessage(
        rentalData: RentalData
    ) = if (rentalData.showInspection != InspectionType.NONE &&
        rentalData.showAttestation &&
        rentalData.rentalStatus != RentalStatus.ONGOING &&
        rentalData.rentalStatus != RentalStatus.POST_RENTAL_INSPECTION_COMPLETE
    ) StringHelper.getString(AppContext.getApp(), ResourceIds2.attestation_disclaimer.toInt())
    else StringHelper.getString(AppContext.getApp(), via.driver.R.string.attestation_accept)

    /**
     * The result becomes endButtonText; the given provider name is formatted into either the
     * rental or the generic provider title.
     */
    private fun buildProviderTitle(rentalProvider: String, isRental: Boolean) = if (isRental) {
        // The caller passes the display name, which is "" when the API sends none.
        StringHelper.getString(AppContext.getApp(), ResourceIds2.rental_provider_title.toInt(), rentalProvider)
    } else {
        // Non-rental vehicles use provider_title with the same name argument.
        StringHelper.getString(AppContext.getApp(), ResourceIds2.provider_title.toInt(), rentalProvider)
    }

    /**
     * The result becomes vehicleInspectionSubtitle, and the order of branches decides the text.
     */
    private fun buildSubtitle(rentalState: RentalState, rentalProviderDisplayName: String, isRental: Boolean): String {
        // The first branch needs isRental. So a non-rental Idle, active, Finished, Paused or
        // Blocked state skips it and is decided by the day-trip check or the default.
        return when {
            (rentalState is RentalState.Idle || rentalState.isRentalActive() ||
                    rentalState is RentalState.Finished || rentalState is RentalState.Paused ||
                    rentalState is RentalState.Blocked) && isRental -> StringHelper.getString(
                AppContext.getApp(),
                ResourceIds2.start_provider_rental.toInt(),
                rentalProviderDisplayName
            )

            // Day-trip states reuse the provider title text, as buildProviderTitle does.
            rentalState is RentalState.DayTripIdle ||
                    rentalState is RentalState.DayTripBooked ||
                    rentalState is RentalState.DayTripPending ->
                if (isRental) {
                    // Example: for a rental in DayTripBooked with display name "X", this is
                    // rental_provider_title formatted with "X".
                    StringHelper.getString(AppContext.getApp(), ResourceIds2.rental_provider_title.toInt(), rentalProviderDisplayName)
                } else {
                    // This is the same text buildProviderTitle gives for a non-rental vehicle.
                    StringHelper.getString(AppContext.getApp(), ResourceIds2.provider_title.toInt(), rentalProviderDisplayName)
                }

            else -> StringHelper.getString(AppContext.getApp(), ResourceIds2.lets_go.toInt())
        }
    }

    /**
     * The result becomes attestationSubtitle; it is always attestation_subtitle formatted with the
     * display name, the same for rental and non-rental.
     */
    private fun buildHeaderText(
        rentalProviderDisplayName: String,
        isRental: Boolean
    ) = StringHelper.getString(AppContext.getApp(), ResourceIds2.attestation_subtitle.toInt(), rentalProviderDisplayName)

    /**
     * Formats only the month and day; callers add the time separately.
     */
    private fun formatDate(startTs: Long) =
        TimeUtil.formatMonthDay(startTs)

    /**
     * Formats a single timestamp; used alone and inside formatTimeRange.
     */
    private fun formatTime(startTime: Long) =
        TimeUtil.formatDateTime(startTime)

    /**
     * Example: a start and end become "<start time> - <end time>", each part formatted by
     * formatTime.
     */
    private fun formatTimeRange(startTs: Long, endTs: Long) =
        formatTime(startTs) + " - " + formatTime(endTs)

    /**
     * Builds the start button text together with its analytics name.
     */
    private fun buildButton(
        rentalState: RentalState,
        rentalProviderDisplayName: String,
        isRental: Boolean
    ): StartButtonTextData = when {
        (rentalState is RentalState.Idle || rentalState.isRentalActive() ||
                rentalState is RentalState.Finished) -> StartButtonTextData(
            "lets_go",
            StringHelper.getString(AppContext.getApp(), ResourceIds2.lets_go)
        )

        (rentalState is RentalState.Paused || rentalState is RentalState.Blocked) && isRental ->
            StringHelper.getString(
                AppContext.getApp(),
                ResourceIds2.start_provider_rental.toInt(),
                rentalProviderDisplayName
            ).let {
                // The analytics name is the name of the string resource that was shown, so
                // startButtonResName and startButtonText stay paired.
                StartButtonTextData("start_provider_rental", it)
            }

        (rentalState is RentalState.Paused || rentalState is RentalState.Blocked) && !isRental ->
            StringHelper.getString(AppContext.getApp(), ResourceIds2.lets_go).let {
                // Paused or Blocked without a rental falls back to lets_go, the same as the
                // default branch.
                StartButtonTextData("lets_go", it)
            }

        // Day-trip states are only reached when none of the branches above match.
        rentalState is RentalState.DayTripIdle ||
                rentalState is RentalState.DayTripBooked ||
                rentalState is RentalState.DayTripPending ->
            StartButtonTextData(
                "day_trip_pre_booking_start_shift_button_text",
                StringHelper.getString(AppContext.getApp(), ResourceIds2.day_trip_pre_booking_start_shift_button_text)
            )

        else -> StartButtonTextData(
            "lets_go",
            StringHelper.getString(AppContext.getApp(), ResourceIds2.lets_go)
        )
    }

    /**
     * Builds the display text for the shift start countdown.
     */
    private fun buildCountdownText(shiftStartTime: Double): String? {
        // The current time is taken in whole seconds, so shiftStartTime is compared as epoch
        // seconds.
        val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        // Example: a start of 1000 with a current time of 940 gives 60 seconds left.
        val timeUntilShift = shiftStartTime - currentTime

        // A shift starting exactly now (0 left) still shows a countdown; only a start in the past
        // gives null.
        return if (timeUntilShift >= 0) {
            val format = StringHelper.getString(AppContext.getApp(), ResourceIds2.shift_starts_in_format.toInt())
            // The remaining seconds, as a Double, are formatted into the localized "starts in"
            // pattern.
            String.format(format, TimeUtil.formatDurationSeconds(timeUntilShift))
        } else {
            // Null leaves shiftStartsIn empty on the UI data.
            null
        }
    }


    /**
     * Creates the display string for the rental start time.
     */
    private fun buildRentalStartText(rentalStartTime: Number?): String? {
        // A missing start time or a start time of 0 produces no text.
        return if (rentalStartTime != null && rentalStartTime != 0) {
            // The value is truncated to Long and then formatted as date and time joined by ", ".
            val dateTimeString = formatDate(rentalStartTime.toLong()) + ", " +
                    formatTime(rentalStartTime.toLong())
            // Example result: the started_at label, then ": ", then "<month day>, <time>".
            StringHelper.getString(AppContext.getApp(), ResourceIds2.started_at.toInt()) + ": " + dateTimeString
        } else {
            null
        }
    }

    /**
     * Builds the inspection message.
     */
    private fun buildInspectionMessage(rentalData: RentalData): String? {
        // This uses the same four conditions as buildAttestationMessage; here the else case gives
        // null, so no inspection text appears.
        return if (rentalData.showInspection != InspectionType.NONE &&
            rentalData.showAttestation &&
            rentalData.rentalStatus != RentalStatus.ONGOING &&
            rentalData.rentalStatus != RentalStatus.POST_RENTAL_INSPECTION_COMPLETE
        ) {
            // The result becomes inspectionButtonText.
            StringHelper.getString(AppContext.getApp(), ResourceIds2.inspection_disclaimer.toInt())
        } else {
            // Null hides the inspection text when inspection or attestation is off or the rental
            // is ongoing or already post-inspection.
            null
        }
    }

    /**
     * Transfers temporary inspection state from previous UI state.
     */
    private fun advanceInspectionState(
        newRentalState: RentalState,
        currentRentalState: RentalState?
    ) {
        // The local copy allows a smart cast to non-null in the check below.
        val currentState = currentRentalState
        // All four conditions must hold. There must be a previous state, it must have been in the
        // end flow, the new state must start in the start flow, and an inspection must still be
        // pending.
        if (currentState != null &&
            currentState.flow == InspectionFlow.INSPECTION_END_FLOW &&
            newRentalState.flow == InspectionFlow.INSPECTION_START_FLOW &&
            newRentalState.hasPendingInspection()
        ) {
            // This mutates the new state in place. It runs before the result is assembled, so the
            // returned rentalState keeps the end flow instead of restarting inspection from the
            // start flow.
            newRentalState.flow = InspectionFlow.INSPECTION_END_FLOW
        }
    }

    /**
     * Builds a complete RentalUiData object.
     *
     * @param rentalData The API rental data
     * @param rentalShiftsData A list of shift data
     * @param currentRentalUiData The current UI state (for preserving inspection state and data)
     * @param isOnShift Whether the driver is currently on shift
     * @return A fully constructed RentalUiData object
     */
    fun buildRentalUiState(
        rentalData: RentalData,
        rentalShiftsData: List<RentalShiftData>?,
        currentRentalUiData: RentalUiData? = null,
        isOnShift: Boolean
    ): RentalUiData {
        // Determine rental state
        val rentalState = rentalData.rentalStatus.toRentalState(rentalData.isWebviewReady)

        // Find the appropriate shift
        val shift = findShiftForRental(rentalState, rentalData.rentalId, rentalShiftsData)

        // Get provider information
        val rentalProviderDisplayName = rentalData.rentalProviderDisplayName ?: ""

        // Build UI elements
        val shiftButton = buildButton(rentalState, rentalProviderDisplayName, rentalData.isRental)
        // This text goes to vehicleInspectionSubtitle, not to a disclaimer field.
        val carDisclaimer = buildSubtitle(rentalState, rentalProviderDisplayName, rentalData.isRental)
        // The provider title goes to endButtonText.
        val rentalTitle = buildProviderTitle(rentalProviderDisplayName, rentalData.isRental)
        // Null when the rental has no start time, so startedAtText is cleared rather than kept
        // from the previous UI data.
        val rentalStartText = buildRentalStartText(rentalData.rentalStartTime)

        // Build countdown if a shift exists
        val shiftTimeSeconds = shift?.let {
            // The countdown is null when no shift was found or its start time has passed. It is
            // never taken from the previous UI data.
            buildCountdownText(it.shiftStartTime)
        }

        // Transfer inspection state from previous UI
        advanceInspectionState(rentalState, currentRentalUiData?.rentalState)

        // Determine shift times
        val (rentalDayText, rentalTimeText) = if (shift != null) {
            // The day comes from the shift start; the time text spans start to end, both truncated
            // to Long.
            formatDate(shift.shiftStartTime.toLong()) to formatTimeRange(
                shift.shiftStartTime.toLong(),
                shift.shiftEndTime.toLong()
            )
        } else {
            // Null day and time texts fall back to the previous UI values when one exists. An
            // update takes isOnShift from the parameter.
            null to null
        }

        // The rental label goes to vehicleInspectionDisclaimer.
        val rentalDisclaimer = buildRentalLabel(rentalProviderDisplayName, rentalData.isRental)
        // The header text goes to attestationSubtitle.
        val rentalSubtitle = buildHeaderText(rentalProviderDisplayName, rentalData.isRental)
        // May be null; stored as inspectionButtonText.
        val inspectionDisclaimer = buildInspectionMessage(rentalData)
        // Always a string; stored as acceptAttestationButtonText.
        val attestationDisclaimer = buildAttestationMessage(rentalData)
        // Lowercasing with Locale.ROOT keeps the asset file name the same on every device locale.
        val rentalProviderParam = rentalData.rentalProvider?.lowercase(Locale.ROOT)
        // This is only a fallback: a poweredByLogoUrl sent by the API takes precedence, and this
        // value may stay null.
        val poweredByLogo =
            ImageUtils.getAssetUrl("rental_powered_by_logo_$rentalProviderParam.png")
        // Also a fallback behind vanLogoUrl. Unlike the powered-by logo, a missing asset becomes
        // "" rather than null.
        val vanLogo = ImageUtils.getAssetUrl(
            "rental_provider_van_logo_$rentalProviderParam.png",
        ) ?: ""

        // Create the rental UI data object
        return if (currentRentalUiData != null) {
            // Update existing object
            currentRentalUiData.copy(
                rentalState = rentalState,
                licensePlate = (shift?.licensePlate ?: rentalData.licensePlate) as String?,
                rentalAgreementNumber = rentalData.providerRentalId,
                rentalId = rentalData.rentalId,
                rentalProvider = rentalData.rentalProvider ?: shift?.rentalProvider,
                rentalProviderDisplayName = rentalProviderDisplayName,
                isWebViewComplete = rentalData.isWebviewReady,
                rentalDayText = rentalDayText ?: currentRentalUiData.rentalDayText,
                rentalTimeText = rentalTimeText ?: currentRentalUiData.rentalTimeText,
                startButtonText = shiftButton.value,
                endButtonText = rentalTitle,
                startedAtText = rentalStartText,
                isOnShift = isOnShift,
                isShortLoopEnable = rentalData.isShortloopEnabled,
                shiftId = shift?.shiftId,
                isShiftEligibleForStart = shift?.isShiftEligibleForStart
                    ?: currentRentalUiData.isShiftEligibleForStart,
                shiftState = shift?.shiftState ?: currentRentalUiData.shiftState,
                startButtonResName = shiftButton.stringAnalyticsName,
                shiftStartsIn = shiftTimeSeconds,
                termsAndConditionsUrl = rentalData.termsAndConditionsUrl,
                vehicleInspectionDisclaimer = rentalDisclaimer,
                vehicleInspectionSubtitle = carDisclaimer,
                attestationSubtitle = rentalSubtitle,
                showAttestation = rentalData.showAttestation,
                showInspection = rentalData.showInspection,
                showVehicleAccess = rentalData.showVehicleAccess,
                isRental = rentalData.isRental,
                inspectionButtonText = inspectionDisclaimer,
                acceptAttestationButtonText = attestationDisclaimer,
                providerPoweredByLogoUrl = rentalData.poweredByLogoUrl ?: poweredByLogo,
                providerVanIcon = rentalData.vanLogoUrl ?: vanLogo,
                // Include ignition state
                enableIgnition = rentalData.enableIgnition != false // Default to true if not specified
            )
        } else {
            // Create new object
            RentalUiData(
                rentalState = rentalState,
                licensePlate = (shift?.licensePlate ?: rentalData.licensePlate) as String?,
                rentalAgreementNumber = rentalData.providerRentalId,
                rentalId = rentalData.rentalId,
                rentalProvider = rentalData.rentalProvider ?: shift?.rentalProvider,
                rentalProviderDisplayName = rentalProviderDisplayName,
                isWebViewComplete = rentalData.isWebviewReady,
                rentalDayText = rentalDayText ?: currentRentalUiData?.rentalDayText,
                rentalTimeText = rentalTimeText ?: currentRentalUiData?.rentalTimeText,
                startButtonText = shiftButton.value,
                endButtonText = rentalTitle,
                startedAtText = rentalStartText,
                isOnShift = isOnShift,
                isShortLoopEnable = rentalData.isShortloopEnabled,
                shiftId = shift?.shiftId,
                isShiftEligibleForStart = shift?.isShiftEligibleForStart ?: currentRentalUiData?.isShiftEligibleForStart,
                shiftState = shift?.shiftState ?: currentRentalUiData?.shiftState,
                startButtonResName = shiftButton.stringAnalyticsName,
                shiftStartsIn = shiftTimeSeconds,
                termsAndConditionsUrl = rentalData.termsAndConditionsUrl,
                vehicleInspectionDisclaimer = rentalDisclaimer,
                vehicleInspectionSubtitle = carDisclaimer,
                attestationSubtitle = rentalSubtitle,
                showAttestation = rentalData.showAttestation,
                showInspection = rentalData.showInspection,
                showVehicleAccess = rentalData.showVehicleAccess,
                isRental = rentalData.isRental,
                inspectionButtonText = inspectionDisclaimer,
                acceptAttestationButtonText = attestationDisclaimer,
                providerPoweredByLogoUrl = rentalData.poweredByLogoUrl ?: poweredByLogo,
                providerVanIcon = rentalData.vanLogoUrl ?: vanLogo,
                // Include ignition state, default to true if not specified
                enableIgnition = rentalData.enableIgnition != false
            )
        }
    }
}
