/*
 * Decides, each time the upcoming stop list changes, whether to show a banner warning that stops
 * after the current one are late, and publishes that banner as LiveData with a tappable details
 * link. notificationState holds the state for the current stop, so the check runs at most once per
 * current stop and is cleared when that stop changes or the list empties. Config supplies the
 * lookahead count and the enable switch. Analytics events are logged on display, dismissal,
 * details tap and arrival.
 */
package app.timeliness

import android.app.Application
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.util4.VoidSingleLiveEvent
import app.res.ColorIds
import app.res.StringIds
import via.driver.general.ViaAndroidViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.TimelinessArrivedToStopPoint
import via.driver.v2.analytics.events.TimelinessNotificationDetailsTapped
import via.driver.v2.analytics.events.TimelinessNotificationDismissed
import via.driver.v2.analytics.events.TimelinessNotificationDisplayed
import via.driver.v2.stops.BasicStopUiData
import via.driver.v2.stops.UpcomingStopPointUiData

class TimelinessNotificationViewModel(application: Application) : ViaAndroidViewModel(application) {

    /**
     * resetState replaces the whole object, so all of its flags return to false together.
     */
    private var notificationState = NotificationStopPointDetails()
    private val _notificationLiveData = MutableLiveData<NotificationUiData>()
    val detailsNavigation = VoidSingleLiveEvent()

    val notificationLiveData: LiveData<NotificationUiData>
        get() = _notificationLiveData

    private fun getNumberOfFutureStops(): Int {
        return ViaDriverApp.getConfigStore().config.features.timelinessEarlyLate
            .numberOfFutureStopsToTriggerNotification
    }

    /**
     * The stop counts as changed when its id differs, its eligibility flips, or its ETA appears
     * for the first time; an ETA disappearing does not count. Two nulls compare equal.
     */
    private fun hasEligibilityChanged(currentStopPoint: UpcomingStopPointUiData?): Boolean {
        return currentStopPoint?.id != notificationState.currentStopPointId ||
            currentStopPoint?.timeDisplay?.isTimelinessNotificationEligible() !=
            notificationState.currentStopPoint?.timeDisplay?.isTimelinessNotificationEligible() ||
            (currentStopPoint?.etaData != null && notificationState.currentStopPoint?.etaData == null)
    }

    private fun isLateType(timelinessType: TimelinessType): Boolean {
        return timelinessType == TimelinessType.Late || timelinessType == TimelinessType.ExtremelyLate
    }

    /**
     * For example, a late list [B] with next stop B is true, while [C] or [B, C] is false.
     */
    private fun isSingleLateStopNext(
        lateStopsSize: Int,
        nextLateStopId: String?,
        originalNextStopId: String?
    ): Boolean {
        return lateStopsSize == 1 && nextLateStopId == originalNextStopId
    }

    private val isNotificationDisplayed: Boolean
        get() = notificationState.isNotificationDisplayed

    fun onDetailsTapped() {
        logEvent(TimelinessNotificationDetailsTapped(notificationState.currentStopPointId))
        detailsNavigation.setNullValue()
    }

    /**
     * Posts an empty message but leaves the notificationState flags unchanged.
     */
    fun onNotificationDismissed() {
        logEvent(TimelinessNotificationDismissed(notificationState.currentStopPointId))
        hideNotification()
    }

    /**
     * Index 0 is the current stop and only indices 1 through the lookahead are scanned: with [A,
     * B, C, D] and a lookahead of 2, only B and C can be collected.
     */
    fun onStopPointsChanged(stopPoints: List<UpcomingStopPointUiData>?) {
        // A null list changes nothing, not even the stored current stop.
        if (stopPoints == null) return

        val currentStopPoint = stopPoints.firstOrNull()
        // Must be compared against the previous stop before currentStopPoint is overwritten at the
        // end.
        val hasStopPointChanged = hasEligibilityChanged(currentStopPoint)

        if (stopPoints.isNotEmpty() && shouldShowNotification(stopPoints.first(), hasStopPointChanged)) {
            val lateStopPointsToObserver: MutableList<UpcomingStopPointUiData> =
                mutableListOf<UpcomingStopPointUiData>()
            for ((index, upcomingStopPointUiData) in stopPoints.withIndex()) {
                val stopPoint: UpcomingStopPointUiData? =
                    if (index != 0 &&
                        index <= getNumberOfFutureStops() &&
                        upcomingStopPointUiData.timeDisplay.isTimelinessNotificationEligible() &&
                        isLateType(upcomingStopPointUiData.timeDisplay.timelinessType)
                    ) {
                        upcomingStopPointUiData
                    } else {
                        null
                    }
                stopPoint?.let { lateStopPointsToObserver.add(it) }
            }

            showNotificationIfNeeded(
                lateStopPointsToObserver,
                if (stopPoints.size > 1) stopPoints.get(1).id else null
            )

            // Set even when no banner was posted, which blocks further checks until a stop change
            // or an empty list resets state.
            notificationState.showNotificationChecked = true

            logArrivedEvent(
                stopPoints.firstOrNull(),
                lateStopPointsToObserver.size,
                getNumberOfFutureStops()
            )
        } else if (stopPoints.isEmpty() || hasStopPointChanged) {
            // A changed or emptied list clears any shown banner and resets state so the next call
            // can check again.
            if (isNotificationDisplayed) {
                onNotificationDismissed()
            }
            resetState()
        }

        // Stored last so that the next call compares against this list's first stop.
        notificationState.currentStopPoint = currentStopPoint
    }

    /**
     * The color covers only the label, while the click area also takes in its two trailing spaces;
     * two more spaces separate the label from the message.
     */
    private fun buildClickableMessage(
        message: Spanned,
        clickableMessage: String = context.getString(StringIds.timeliness_details),
        clickableMessageTextColor: Int = ContextCompat.getColor(context, ColorIds.timeliness_details_text)
    ): Spannable {
        val clickableSpan = SpannableString("$clickableMessage  ")
        val clickableSpanClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onDetailsTapped()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        clickableSpan.setSpan(
            ForegroundColorSpan(clickableMessageTextColor),
            0,
            clickableMessage.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        clickableSpan.setSpan(
            clickableSpanClick,
            0,
            clickableSpan.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return SpannableStringBuilder(message)
            .append("  ")
            .append(clickableSpan)
    }

    /**
     * setValue delivers synchronously and must run on the main thread.
     */
    private fun hideNotification() {
        _notificationLiveData.setValue(NotificationUiData())
    }

    private fun resetState() {
        notificationState = NotificationStopPointDetails()
    }

    /**
     * Logs only for an eligible current stop, with the late-stop count and the configured
     * lookahead.
     */
    private fun logArrivedEvent(
        stopPoint: BasicStopUiData?,
        numberOfLateStops: Int,
        numberOfStopsToObserver: Int
    ) {
        if (stopPoint != null) {
            val timelinessData = stopPoint.timeDisplay
            if (timelinessData != null) {
                if (timelinessData.isTimelinessNotificationEligible()) {
                    logEvent(
                        TimelinessArrivedToStopPoint(
                            stopPoint.id, timelinessData.timelinessType.analyticsValue,
                            timelinessData.getDifferenceInMinutes(), numberOfLateStops,
                            numberOfStopsToObserver
                        )
                    )
                }
            }
        }
    }

    /**
     * A displayed banner blocks the check only while the stop is unchanged.
     */
    private fun shouldShowNotification(
        stopData: UpcomingStopPointUiData,
        hasStopPointChanged: Boolean
    ): Boolean {
        return !stopData.hasRegulatedBreak &&
            stopData.isApplicableForTimeliness &&
            getNumberOfFutureStops() > 0 &&
            (hasStopPointChanged || !notificationState.isNotificationDisplayed) &&
            !notificationState.showNotificationChecked
    }

    private fun showNotificationIfNeeded(
        lateStops: List<UpcomingStopPointUiData>,
        nextStopPointId: String?
    ) {
        // If the list holds a single stop, nextStopPointId is null and nothing is shown.
        val shouldShowNotification = ViaDriverApp.getConfigStore().config.features.timelinessEarlyLate
            .showNotificationForFutureStops &&
            nextStopPointId != null &&
            !lateStops.isEmpty()

        if (shouldShowNotification) {
            val firstLateStop: UpcomingStopPointUiData = lateStops.first()
            val isSingleLateStopNext = isSingleLateStopNext(
                lateStops.size,
                firstLateStop.id,
                nextStopPointId
            )

            // Only a single late next stop gets its minutes; the text is then parsed as legacy
            // HTML before the link is appended.
            val message =
                when (isSingleLateStopNext) {
                    true -> String.format(
                        context.getString(StringIds.timeliness_next_stop_late),
                        firstLateStop.timeDisplay.getFormattedMinutes()
                    )
                    false -> context.getString(StringIds.timeliness_future_stops_late)
                }

            _notificationLiveData.setValue(
                NotificationUiData(
                    buildClickableMessage(
                        HtmlCompat.fromHtml(
                            message,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                )
            )

            logEvent(
                TimelinessNotificationDisplayed(
                    nextStopPointId,
                    firstLateStop.timeDisplay.getDifferenceInMinutes(),
                    isSingleLateStopNext
                )
            )
        }

        // A false result clears the flag without posting an empty message.
        notificationState.isNotificationDisplayed = shouldShowNotification
    }
}
