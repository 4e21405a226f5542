/*
 * Describes a dialog's content as a sealed hierarchy. Each variant fixes the visibility flags and
 * resources for either a shift start or a trip end, and passes its trip data through as data.
 */
package via.driver.v2.dayplan

import app.res.AnimationRes
import res.StringRes

sealed class FixedLineScreenDialogData(
	val titleVisible: Boolean,
	val subtitleVisible: Boolean,
	val title: String,
	val subtitle: Int,
	val lottieAnimation: Int,
	val nextTripTitle: Int,
	val data: DayPlanItem.PlannedTripsUiData?,
) {

	/**
	 * Shows the caller's title and hides the subtitle, so subtitle is passed as 0.
	 */
	data class StartShiftFixedLineScreenDialogData(
		val dialogTitle: String,
		val tripData: DayPlanItem.PlannedTripsUiData?,
	) : FixedLineScreenDialogData(
		true,
		false,
		dialogTitle,
		0,
		AnimationRes.startShiftAnimation,
		StringRes.startShiftNextTripTitle,
		tripData)

	data class TripEndedFixedLineScreenDialogData(val tripData: DayPlanItem.PlannedTripsUiData?) : FixedLineScreenDialogData(
		false,
		true,
		"",
		StringRes.tripEndedSubtitle,
		AnimationRes.tripEndedAnimation,
		StringRes.tripEndedNextTripTitle,
		tripData)
}
