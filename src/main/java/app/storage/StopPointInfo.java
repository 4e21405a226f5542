/*
 * Computes, once at construction, the display data for one stop point row: title, subtitle,
 * description, ETA text, icon, secondary icon and highlight color. Inputs are the stop point, the
 * wait and rest times, which formatDuration treats as seconds, and two flags for the appointment
 * state. The title and icon builders check the stop's state in a fixed order: break task first,
 * then a terminal the driver state keeps locked, then waiting for an appointment, then the current
 * stop, then any other. The results sit in final fields, so the object must be rebuilt when the
 * stop, timers or config change.
 */
package app.storage;

import android.text.TextUtils;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.ResourceIds2;
import app.res.TextRes;

import app.common.LocaleUtils;
import app.common.TimeUtil;

import java.util.concurrent.TimeUnit;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.BaseModel;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BreakTask;

public class StopPointInfo extends BaseModel {

    private final String title;
    private final int iconResource;
    private final int progress;
    private final String subtitle;
    private final int secondaryIcon;
    private final StopPoint stopPoint;
    private final String description;
    private final int highlightResource;
    private final String eta;
    private String note;

    public StopPointInfo(StopPoint stopPoint,
                         int waitTS,
                         int restTS,
                         boolean showAppointment,
                         boolean setInitialOnBoardActivity,
                         String note) {

        this.note = note;
        // The stop point must be set before the builders below run, since each of them reads it.
        this.stopPoint = stopPoint;
        // setInitialOnBoardActivity decides whether the appointment wait state applies; the
        // subtitle, icon and secondary icon builders receive it too.
        this.title = buildTitle(waitTS, restTS, showAppointment, setInitialOnBoardActivity);
        this.subtitle = buildSubtitle(setInitialOnBoardActivity);
        this.description = buildDescription(waitTS, restTS, showAppointment);
        this.eta = buildEtaText();
        this.progress = buildProgress();
        this.iconResource = buildIconResource(setInitialOnBoardActivity);
        this.secondaryIcon = buildSecondaryIcon(setInitialOnBoardActivity);
        this.highlightResource = buildHighlight(waitTS, restTS);

    }

    public StopPointInfo(StopPoint stopPoint, int waitTS, int restTS, String note) {
        // Terminal wait form: both flags are false, so the appointment branches never apply.
        this(stopPoint, waitTS, restTS, false, false, note);
    }

    public StopPointInfo(StopPoint stopPoint, boolean setInitialOnBoardActivity, boolean showAppointment, String note) {
        // The parameters come in a different order from the main constructor and are passed on in
        // its order; wait and rest are 0, so a locked terminal gets no timed wait or rest text and
        // the highlight stays default.
        this(stopPoint, 0, 0, showAppointment, setInitialOnBoardActivity, note);
    }

    private String buildTitle(int waitTS, int restTS, boolean showAppointment, boolean setInitialOnBoardActivity) {
        if (isBreak()) {
            return arrivedText();
        } else if (isTerminalLocked()) {
            return buildWaitText(stopPoint, waitTS, restTS);
        } else if (isWaitingForAppointment(setInitialOnBoardActivity)) {
            // The appointment time is not null here, because isWaitingForAppointment already
            // required it.
            return showAppointment ? waitingForRiderText() : buildAppointmentTime();
        } else if (stopPoint.isCurrentStopPoint()) {
            return stopActionText(showAppointment);
        } else {
            return AppContext.getResources().getString(ResourceIds2.stop_upcoming);
        }
    }

    private int buildIconResource(boolean setInitialOnBoardActivity) {
        if (isBreak()) {
            // A break icon shows only on the current stop, checked once arrival is reported and
            // unchecked before; other break stops get 0, meaning no icon.
            if (getStopPoint().isCurrentStopPoint()) {
                if (getStopPoint().isReportedArrived()) {
                    return DrawableIds.ic_checked;
                } else {
                    return DrawableIds.ic_check;
                }
            } else {
                return 0;
            }
        } else if (isTerminalLocked()) {
            return waitIconResource(this.stopPoint);
        } else if (isWaitingForAppointment(setInitialOnBoardActivity)) {
            return DrawableIds.ic_stop_point_ev_pin;
        } else if (stopPoint.hasDropOffs()) {
            return ImageUtils.getPickupIconResource(false);
        } else if (stopPoint.hasPickUps()) {
            return ImageUtils.getPickupIconResource(true);
        } else {
            return 0;
        }
    }

    private int buildProgress() {
        return 0;
    }

    private int buildSecondaryIcon(boolean showAppointment) {
        // The parameter receives setInitialOnBoardActivity; a pickup stop gets the active pickup
        // icon unless it is in the appointment wait state, and an unarrived break stop gets the
        // unchecked icon.
        if (stopPoint.hasPickUps() && !isWaitingForAppointment(showAppointment)) {
            return ImageUtils.getPickupIconResource(true);
        } else if (stopPoint.hasBreakTask() && !stopPoint.isReportedArrived()) {
            return DrawableIds.ic_check;
        } else {
            return 0;
        }
    }

    private String buildSubtitle(boolean showAppointment) {
        // The pickup count subtitle needs a current, non-terminal, non-break stop with drop-offs
        // that is not waiting for an appointment; pickUpCountText gives an empty string if there
        // are no pickups.
        if (stopPoint.isCurrentStopPoint()
                && !stopPoint.isTerminalPoint() && !isBreak()
                && stopPoint.hasDropOffs() && !isWaitingForAppointment(showAppointment)) {
            return pickUpCountText();
        } else if (isBreak() && stopPoint.isReportedArrived()) {
            return breakDurationText();
        } else {
            return null;
        }
    }

    private String breakDurationText() {
        BreakTask breakTask = stopPoint.getBreakTask();
        // The break duration is in seconds and truncated to whole minutes, e.g. 150 seconds shows
        // as 2.
        String duration = String.valueOf(TimeUnit.SECONDS.toMinutes((long) breakTask.getBreakDurationTs()));
        return String.format(AppContext.getResources().getString(ResourceIds2.break_duration_format), duration);
    }

    private String buildDescription(int waitTS, int restTS, boolean showAppointment) {

        String intersectionDescription = stopPoint.getStopLocation().getIntersectionDescription();
        // A non-empty intersection description wins; an empty or null one falls back to the
        // sub-address.
        String description = TextUtils.isEmpty(intersectionDescription) ? stopPoint.getStopLocation().getSubAddress() : intersectionDescription;
        description = showAppointment ? "" : description;

        // A locked terminal replaces the description even when showAppointment blanked it.
        return isTerminalLocked() ? buildDescriptionText(this.stopPoint, waitTS, restTS) : description;
    }

    private int buildHighlight(int waitTS, int restTS) {
        // The ternary applies to the whole && chain, so every condition must hold: leave state
        // supported, an arrived terminal, highlight not disabled, wait time display on, a positive
        // wait below the configured threshold and no rest; e.g. with threshold 120 and rest 0,
        // wait 90 highlights, while wait 0 or 120 does not.
        return ViaDriverApp.getDriverStateManager().isLeaveStateSupported()
                && stopPoint.isTerminalPoint()
                && stopPoint.isReportedArrived()
                && !AppContext.getConfigAdapter().isLeaveHighlightDisabled()
                && ViaDriverApp.getConfigStore().getCityConfig().features.ride.wait.getDisplayWaitTime()
                && waitTS > 0
                && waitTS < ViaDriverApp.getConfigStore().getCityConfig().features.ride.wait.getTimeToDisplayLeaveState()
                && restTS == 0 ? ColorRes.leave_highlight : ColorRes.default_highlight;
    }

    private boolean isBreak() {
        return stopPoint.hasBreakTask();
    }

    private boolean isTerminalLocked() {
        // A terminal counts as locked until the driver state manager reports it unlocked; other
        // stops are never locked.
        return stopPoint.isTerminalPoint() && !ViaDriverApp.getDriverStateManager().isTerminalUnlocked();
    }

    private boolean isWaitingForAppointment(boolean setInitialOnBoardActivity) {
        // Needs both the flag and a nonzero earliest appointment time; the time string is built on
        // each check.
        return setInitialOnBoardActivity && buildAppointmentTime() != null;
    }

    private String arrivedText() {
        return stopPoint.isReportedArrived() ?
                AppContext.getResources().getString(ResourceIds2.break_arrived) :
                AppContext.getResources().getString(ResourceIds2.break_not_arrived);
    }

    private String stopActionText(boolean showAppointment) {
        String title = "";
        if (showAppointment) {
            title = waitingForRiderText();
        } else {
            // On the current stop, drop-offs take precedence over pickups for the title.
            title = stopPoint.hasDropOffs() ? dropOffCountText() : pickUpCountText();
        }
        return title;
    }

    private String nextRiderText() {
        return AppContext.getResources().getString(ResourceIds2.next_rider);
    }

    private String dropOffCountText() {
        String title;
        if (stopPoint.hasDropOffs()) {
            int count = stopPoint.getDropoffs().size();
            // The count selects the plural form and also fills in the format argument.
            title = AppContext.getResources().getQuantityString(TextRes.dropoff_count, count, count);
        } else {
            title = "";
        }
        return title;
    }

    private String waitingForRiderText() {
        return AppContext.getResources().getString(ResourceIds2.waiting_for_rider);
    }

    private String pickUpCountText() {
        String title;
        if (stopPoint.hasPickUps()) {
            int count = stopPoint.getPickups().size();
            title = AppContext.getResources().getQuantityString(TextRes.pickup_count, count, count);
        } else {
            title = "";
        }
        return title;
    }

    private int waitIconResource(StopPoint stopPoint) {
        // A next-shift wait hides the icon first; before arrival the charging or plain pin shows,
        // and after arrival only a go-active wait gets the active pickup icon.
        if (stopPoint.getWaitTask() != null && stopPoint.getWaitTask().isNextShiftWaitTask()) {
            return 0;
        } else if (!stopPoint.isReportedArrived()) {
            return chargingIconResource(stopPoint);
        } else if (stopPoint.getWaitTask() != null && stopPoint.getWaitTask().isGoActive()) {
            return ImageUtils.getPickupIconResource(true);
        } else {
            return 0;
        }
    }

    private String buildDescriptionText(StopPoint stopPoint, int waitTimestamp, int restTimestamp) {

        String description;
        // Before arrival the address is shown, after arrival the joined wait detail if a wait task
        // exists, else an empty string.
        if (!stopPoint.isReportedArrived()) {
            String intersectionDescription = stopPoint.getStopLocation().getIntersectionDescription();
            description = TextUtils.isEmpty(intersectionDescription) ? stopPoint.getStopLocation().getSubAddress() : intersectionDescription;
        } else if (stopPoint.getWaitTask() != null) {
            description = buildWaitDetail(stopPoint, waitTimestamp, restTimestamp, true);
        } else {
            description = "";
        }
        return description;
    }

    private String buildWaitText(StopPoint stopPoint, int waitTimestamp, int restTimestamp) {

        String waitText;
        // A next-shift wait is checked before arrival, so its text shows even before the driver
        // arrives.
        if (stopPoint.getWaitTask() != null && stopPoint.getWaitTask().isNextShiftWaitTask()) {
            waitText = AppContext.getResources().getString(ResourceIds2.next_shift_wait);
        } else if (!stopPoint.isReportedArrived()) {
            waitText = AppContext.getResources().getString(
                    stopPoint.isChargingTerminal() ? ResourceIds2.charging_terminal : ResourceIds2.terminal_not_arrived);
        } else if (stopPoint.getWaitTask() != null) {
            waitText = buildWaitDetail(stopPoint, waitTimestamp, restTimestamp, false);
        } else {
            waitText = "";
        }
        return waitText;
    }

    private String buildAppointmentTime() {
        double earliestRiderAppointedTs = stopPoint.getEarliestRiderAppointedTs();
        // Zero means there is no appointment, and that null is what rules out the appointment wait
        // state.
        if (earliestRiderAppointedTs == 0) {
            return null;
        }
        String timeStamp = TimeUtil.formatDateTime(earliestRiderAppointedTs);
        return AppContext.getResources().getString(ResourceIds2.appointment_time_format, timeStamp);
    }

    private String buildWaitDetail(StopPoint stopPoint, int waitTimestamp, int restTimestamp,
                                   boolean joinMultipleActivities) {

        String waitDetail = "";

        // Requires a non-null wait task; go-active beats rest and rest beats the timed wait, and
        // with no positive wait-until time the result stays empty.
        if (stopPoint.getWaitTask().isGoActive()) {
            if (joinMultipleActivities) {
                waitDetail = stopPoint.getStopLocation().getIntersectionDescription();
                if (TextUtils.isEmpty(waitDetail)) {
                    waitDetail = stopPoint.getStopLocation().getSubAddress();
                }
            } else {
                waitDetail = AppContext.getResources().getString(ResourceIds2.go_active);
            }
        } else if (restTimestamp > 0 && ViaDriverApp.getConfigStore().getCityConfig().features.ride.wait.getRest().getDisplayRestTime()) {
            waitDetail = joinMultipleActivities ?
                    AppContext.getResources().getString(ResourceIds2.rest_description) :
                    formatDuration(restTimestamp);
        } else if (stopPoint.getWaitTask().getWaitUntilTs() > 0) {
            if (waitTimestamp > 0 && ViaDriverApp.getConfigStore().getCityConfig().features.ride.wait.getDisplayWaitTime()) {
                // The description formats waitTS itself, while the title counts the wait task's
                // remaining time instead.
                waitDetail = joinMultipleActivities ? formatWaitTime(waitTimestamp) : waitMinutesText();
            } else {
                waitDetail = joinMultipleActivities ? nextRiderText() : AppContext.getResources().getString(ResourceIds2.wait_without_time);
            }
        }

        return waitDetail;
    }

    private int chargingIconResource(StopPoint stopPoint) {
        if (stopPoint.isChargingTerminal()) {
            // Charging terminals pick the auto-charging variant when the config enables it.
            return AppContext.getConfigAdapter().isAutoChargingEnabled() ? DrawableIds.ev_ev_auto_present : DrawableIds.ev_ev_present;
        } else {
            return DrawableIds.ic_stop_point_pin;
        }
    }

    private String waitMinutesText() {
        // Reads the time left until the stop's wait task ends, not waitTS. Zero or fewer minutes
        // gives the no-minutes text.
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(stopPoint.getWaitTask().getTimeToWaitInMilliSeconds());

        return minutes > 0 ?
                AppContext.getResources().getQuantityString(TextRes.wait_minutes, minutes, minutes) :
                AppContext.getResources().getString(ResourceIds2.wait_no_minutes);
    }

    private String formatDuration(int seconds) {
        // Splits seconds into whole minutes and leftover seconds for the format, e.g. 125 gives 2
        // and 5.
        return String.format(LocaleUtils.currentLocale(),
                AppContext.getResources().getString(ResourceIds2.duration_format), seconds / 60, seconds % 60);
    }

    private String formatWaitTime(int waitTime) {
        // Its only caller in buildWaitDetail checks the same two conditions before calling.
        return waitTime > 0 && ViaDriverApp.getConfigStore().getCityConfig().features.ride.wait.getDisplayWaitTime() ?
                AppContext.getResources().getString(ResourceIds2.wait_time_format, formatDuration(waitTime))
                : nextRiderText();
    }

    private String buildEtaText() {
        double actualEtaTs = stopPoint.getActualEtaTs();
        // No ETA once arrival is reported or when the ETA timestamp is not positive; otherwise its
        // difference from the server time is formatted, which turns negative once the ETA has
        // passed.
        if (stopPoint.isReportedArrived() || actualEtaTs <= 0) {
            return null;
        }
        return TimeUtil.formatDurationSeconds(actualEtaTs - TimeUtil.getServerTime());
    }

    public String getEta() {
        return eta;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getProgress() {
        return progress;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSecondaryIcon() {
        return secondaryIcon;
    }

    public StopPoint getStopPoint() {
        return stopPoint;
    }

    public String getDescription() {
        return description;
    }

    public int getHighlightResource() {
        return highlightResource;
    }
}
