/*
 * Models one stop on a driver's route: its location, the pickup and drop-off rider tasks, an
 * optional wait task and break task, server flags and ETA timestamps. Alongside server data it
 * keeps client-only UI state: the expansion state and the pending-arrival, current-stop and
 * call-radius flags, which the copy constructor resets instead of copying. Task lists are
 * assembled on demand in a fixed order: drop-offs, then pickups, then the wait task, then the
 * break task. Queries for live tasks, earliest appointment, ride ids and analytics are built on
 * these lists, and feature flags and app config are read at call time.
 */
package via.driver.model.route;

import app.settings.AppConfig;

import app.res.ResourceIds2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cityconfig.FeatureFlags;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.BaseModel;
import via.driver.model.person.PersonName;
import via.driver.model.task.BaseTask;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.model.task.TaskStatus;
import via.driver.model.task.WaitTask;

import org.apache.commons.lang3.StringUtils;

import app.common.TimeUtil;
import app.common.EventParams;

public class StopPoint extends BaseModel implements Serializable {

    private long stopPointId;
    private StopLocation stopLocation;
    private List<PickUpTask> pickups;
    private List<DropOffTask> dropoffs;
    private WaitTask waitTask;
    private BreakTask breakTask;
    private boolean reportedArrived;
    /**
     * Updated ETA set by callers. Zero means unset, and getActualEtaTs then falls back to
     * vanEtaTs.
     */
    private double actualEtaTs;
    private double vanEtaTs;
    private boolean allowExternalNavigation;
    private boolean isReroute;
    /**
     * Client-side display state. It starts as COLLAPSED in both constructors and is not part of
     * equality.
     */
    private ExpansionState mExpansionState;
    private boolean mIsPendingArrival;
    private boolean mIsCurrentStopPoint;
    /**
     * Changed only through setDistanceInMeters and read by isCallRiderAvailable.
     */
    private boolean mIsInCallRiderRadius;
    private boolean isPassingThroughToll;
    private boolean isTasksCompleted;
    private boolean isAutoWazeButtonDisplayed;

    public StopPoint() {
        mExpansionState = ExpansionState.COLLAPSED;
        mIsCurrentStopPoint = false;
        mIsInCallRiderRadius = false;
    }

    /**
     * Deep-copies the location and every pickup and drop-off through their copy constructors, so
     * both task lists on the source must be non-null or the loops throw. The break task is rebuilt
     * from its getters, with its status passed as an ordinal. The ETAs, the reroute, toll and
     * navigation flags, and the UI state are not copied and keep their defaults.
     */
    public StopPoint(StopPoint stopPoint) {
        mExpansionState = ExpansionState.COLLAPSED;
        mIsCurrentStopPoint = false;
        mIsInCallRiderRadius = false;
        stopPointId = stopPoint.stopPointId;
        stopLocation = new StopLocation(stopPoint.stopLocation);
        reportedArrived = stopPoint.isReportedArrived();

        pickups = new ArrayList<>();
        for (PickUpTask pickUpTask : stopPoint.pickups) {
            pickups.add(new PickUpTask(pickUpTask));
        }

        dropoffs = new ArrayList<>();
        for (DropOffTask dropOffTask : stopPoint.dropoffs) {
            dropoffs.add(new DropOffTask(dropOffTask));
        }

        if (stopPoint.waitTask != null) {
            waitTask = new WaitTask(stopPoint.waitTask);
        } else {
            waitTask = null;
        }

        if (stopPoint.breakTask != null) {
            breakTask = new BreakTask(stopPoint.breakTask.getBreakDurationTs(), stopPoint.breakTask.getBreakEndTs(),
                    stopPoint.breakTask.getAppointedTs(), stopPoint.breakTask.getStatus().ordinal(), stopPoint.breakTask.getTaskId());
        } else {
            breakTask = null;
        }
    }

    public enum ExpansionState {
        COLLAPSED,
        PEEK,
        OPENED,
        COMPLETED
    }

    /**
     * Sorts this stop's own drop-off and pickup lists in place, case-insensitively by full rider
     * name, so later calls to getPickups, getDropoffs and getAnalyticsParamsForFirstPickup see the
     * sorted order. Drop-offs come before pickups in the result.
     */
    private ArrayList<VelveRen> getSortedRiderTasks() {
        ArrayList<VelveRen> sortedTasks = new ArrayList<>();
        Collections.sort(dropoffs, (lhs, rhs) -> lhs.getRiderName(PersonName.NameType.FULL).compareToIgnoreCase(rhs.getRiderName(PersonName.NameType.FULL)));
        Collections.sort(pickups, (lhs, rhs) -> lhs.getRiderName(PersonName.NameType.FULL).compareToIgnoreCase(rhs.getRiderName(PersonName.NameType.FULL)));
        sortedTasks.addAll(dropoffs);
        sortedTasks.addAll(pickups);
        return sortedTasks;
    }

    /**
     * True only when the stop has pickups, has no drop-offs, and at least one pickup is private. A
     * stop with both kinds of task is judged by hasPrivateDropOff alone.
     */
    private boolean hasOnlyPrivatePickup() {
        if (hasPickUps() && !hasDropOffs()) {
            List<PickUpTask> pickUpTasks = getPickups();
            for (PickUpTask task : pickUpTasks) {
                if (task.isPrivateRide()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasPrivateDropOff() {
        if(hasDropOffs()){
            List<DropOffTask> dropOffTasks = getDropoffs();
            for(DropOffTask task: dropOffTasks){
                if(task.isPrivateRide()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The casts are reached only after equalsWithOutWaitTaskAndBreakTask succeeds, which rules out
     * any argument that is not a StopPoint. The wait and break tasks must then match, and both
     * null counts as equal.
     */
    public boolean equals(Object other) {
        return equalsWithOutWaitTaskAndBreakTask(other) &&
                (this.getWaitTask() != null ? this.getWaitTask().equals(((StopPoint) other).getWaitTask()) : ((StopPoint) other).getWaitTask() == null) &&
                (this.getBreakTask() != null ? this.getBreakTask().equals(((StopPoint) other).getBreakTask()) : ((StopPoint) other).getBreakTask() == null);
    }

    /**
     * Compares the id, the arrival flag, the location and both task lists. The location must be
     * non-null on this side.
     */
    public boolean equalsWithOutWaitTaskAndBreakTask(Object o) {
        if (this == o) return true;
        if (!(o instanceof StopPoint)) return false;

        StopPoint that = (StopPoint) o;

        if (this.getStopPointId() != that.getStopPointId()) return false;
        if (!(this.isReportedArrived() == that.isReportedArrived())){return false;}
        if (!this.getStopLocation().equals(that.getStopLocation())) return false;
        if (this.getPickups() != null ? !this.getPickups().equals(that.getPickups()) : that.getPickups() != null)return false;
        return this.getDropoffs() != null ? this.getDropoffs().equals(that.getDropoffs()) : that.getDropoffs() == null;
    }

    public double getActualEtaTs() {
        // Zero marks an unset actual ETA; for example, actualEtaTs 0 with vanEtaTs 1000 returns
        // 1000.
        return actualEtaTs == 0 ? vanEtaTs : actualEtaTs;
    }

    /**
     * Builds analytics parameters from the server flags, the location text and the ETA in minutes.
     * Each call makes a fresh builder that callers may extend.
     */
    public EventParams.ParamsBuilder getAnalyticsParams() {
        return new EventParams.ParamsBuilder()
                .putResource(ResourceIds2.ANALYTICS_STOP_POINT_ID, String.valueOf(stopPointId))
                .putResource(ResourceIds2.ANALYTICS_ALLOW_EXTERNAL_NAVIGATION, String.valueOf(allowExternalNavigation))
                .putResource(ResourceIds2.ANALYTICS_PASSING_THROUGH_TOLL, String.valueOf(isPassingThroughToll))
                .putResource(ResourceIds2.ANALYTICS_INTERSECTION, getStopLocation().getIntersectionDescription())
                .putResource(ResourceIds2.ANALYTICS_SHORT_ADDRESS, getStopLocation().getShortAddress())
                .putResource(ResourceIds2.ANALYTICS_ETA_MINUTES, String.valueOf(getEtaInMinutes()));
    }

    public EventParams.ParamsBuilder getAnalyticsParamsForFirstPickup() {
        EventParams.ParamsBuilder paramsBuilder = getAnalyticsParams();

        if (hasPickUps()) {
            // Uses whichever pickup is first in the list at call time, and that depends on whether
            // getSortedTasks has already sorted the list.
            PickUpTask firstPickup = (PickUpTask) getPickups().get(0);

            paramsBuilder
                    .putResource(ResourceIds2.ANALYTICS_PASSENGER_COUNT, String.valueOf(firstPickup.getNPassengers()))
                    .putResource(ResourceIds2.ANALYTICS_PLACE_OF_BUSINESS, getStopLocation().getPlaceOfBusiness())
                    .putResource(ResourceIds2.ANALYTICS_FIRST_NAME, firstPickup.getRiderName(PersonName.NameType.FIRST_NAME))
                    .putResource(ResourceIds2.ANALYTICS_LAST_NAME, firstPickup.getRiderLastName())
                    .putResource(ResourceIds2.ANALYTICS_RIDE_CLASS,firstPickup.getRideClass().name());
        }

        return paramsBuilder;
    }

    public BreakTask getBreakTask() { return breakTask; }

    public List<DropOffTask> getDropoffs() { return dropoffs; }

    /**
     * Keeps the smallest positive appointment time across rider tasks. For example, appointments
     * 0, 1700 and 1500 give 1500, and when no value is positive the Double.MAX_VALUE sentinel maps
     * back to 0.
     */
    public double getEarliestRiderAppointedTs() {
        double earliestRiderAppointedTs = Double.MAX_VALUE;
        for(VelveRen task : getRiderTasks()){
            if(task.getRiderAppointedTs() > 0 && task.getRiderAppointedTs() < earliestRiderAppointedTs){
                earliestRiderAppointedTs = task.getRiderAppointedTs();
            }
        }
        return earliestRiderAppointedTs == Double.MAX_VALUE ? 0 : earliestRiderAppointedTs;
    }

    public long getEtaInMinutes() {
        // With 150.4 s left, rounding gives 150 and integer division gives 2 minutes. An ETA 90 s
        // in the past gives -1, because division truncates toward zero.
        long roundedSecondsUntilVanCameToThisStop = Math.round(actualEtaTs - TimeUtil.getServerTime());
        return roundedSecondsUntilVanCameToThisStop / 60;
    }

    public ExpansionState getExpansionState() {
        return mExpansionState;
    }

    public boolean getIsReroute() {
        return isReroute;
    }

    /**
     * Filters getTasks by LIVE status and keeps its order: drop-offs, pickups, wait task, break
     * task.
     */
    public ArrayList<BaseTask> getLiveTask() {
        final ArrayList<BaseTask> liveTasks = new ArrayList<>();
        for (BaseTask task : getTasks()) {
            if (task.getStatus() == TaskStatus.LIVE) {
                liveTasks.add(task);
            }
        }
        return liveTasks;
    }

    public List<PickUpTask> getPickups() { return pickups; }

    /**
     * Only a wait task carries a shift provider, so without one the result is null.
     */
    public String getProvider() {
        String provider = null;
        if (waitTask != null) {
            provider = waitTask.getShiftProvider();
        }
        return provider;
    }

    /**
     * Joins pickup ride ids, then drop-off ride ids, with commas. Pickups 12 and 15 with drop-off
     * 20 give "12,15,20", and a ride found in both lists appears twice.
     */
    public String getRideIdsString() {
        List<Long> ids = new ArrayList<>();
        for (VelveRen task : getPickups()) {
            ids.add(task.getRideId());
        }
        for (VelveRen task : getDropoffs()) {
            ids.add(task.getRideId());
        }

        return StringUtils.join(ids, ",");
    }

    /**
     * Returns a new list on each call, with drop-offs first. Both task lists must be non-null.
     */
    public ArrayList<VelveRen> getRiderTasks() {
        final ArrayList<VelveRen> velveRen = new ArrayList<>();
        velveRen.addAll(dropoffs);
        velveRen.addAll(pickups);
        return velveRen;
    }

    /**
     * Same shape as getTasks, but the rider tasks are sorted by name, which also reorders the
     * stored lists.
     */
    public ArrayList<BaseTask> getSortedTasks() {
        ArrayList<BaseTask> allTasks = new ArrayList<>(getSortedRiderTasks());
        if (getWaitTask() != null) {
            allTasks.add(getWaitTask());
        }
        if (getBreakTask() != null) {
            allTasks.add(getBreakTask());
        }
        return allTasks;
    }

    public StopLocation getStopLocation() { return stopLocation; }

    public long getStopPointId() { return stopPointId; }

    public ArrayList<BaseTask> getTasks() {
        final ArrayList<BaseTask> allTasks = new ArrayList<>();
        allTasks.addAll(getRiderTasks());
        if (getWaitTask() != null) {
            allTasks.add(getWaitTask());
        }
        if (getBreakTask() != null) {
            allTasks.add(getBreakTask());
        }
        return allTasks;
    }

    public double getVanEtaTs() {
        return vanEtaTs;
    }

    public WaitTask getWaitTask() { return waitTask; }

    public boolean hasBreakTask() {
        return breakTask != null;
    }

    public boolean hasDropOffs() {
        return getDropoffs() != null && !getDropoffs().isEmpty();
    }

    public boolean hasLiveBreakTask() {
        return (getBreakTask() != null && getBreakTask().getStatus() == TaskStatus.LIVE);
    }

    public boolean hasLiveTasks() {
        return getLiveTask() != null && getLiveTask().size() > 0;
    }

    public boolean hasLiveWaitTask() {
        return (getWaitTask() != null && getWaitTask().getStatus() == TaskStatus.LIVE);
    }

    public boolean hasPickUps() {
        return getPickups() != null && !getPickups().isEmpty();
    }

    /**
     * Compares only the intersection text. If this stop has none, the result is false even when
     * the other stop has none too.
     */
    public boolean hasSameAddress(StopPoint otherStopPoint) {
        return getStopLocation().getIntersectionDescription() != null && getStopLocation().getIntersectionDescription().equals(otherStopPoint.getStopLocation().getIntersectionDescription());
    }

    /**
     * Resets actualEtaTs to vanEtaTs and discards any earlier update.
     */
    public void initializeEta() {
        actualEtaTs = vanEtaTs;
    }

    /**
     * The server flag alone allows it. Offline mode also allows it, but only for stops with
     * drop-offs.
     */
    public boolean isAllowExternalNavigation() {
        return allowExternalNavigation ||
            (AppConfig.getInstance().isOfflineModeEnabled() && hasDropOffs());
    }

    public boolean isAutoWazeButtonDisplayed() {
        return isAutoWazeButtonDisplayed;
    }

    public boolean isCallRiderAvailable() {
        // && binds tighter than ||, so after the feature flag and current-stop checks the call
        // needs either advance calling enabled with the driver inside the radius, or arrival
        // already reported.
        return AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.CALL_RIDER_FEATURE_FLAG) &&
                isCurrentStopPoint() &&
                (FeatureFlags.isAdvanceCallRiderEnabled() && isInCallRiderRadius() || isReportedArrived());
    }

    /**
     * A terminal is any stop with a wait task, and it charges when that task says so.
     */
    public boolean isChargingTerminal() {
        return isTerminalPoint() && getWaitTask() != null && getWaitTask().isShouldCharge();
    }

    public boolean isCurrentStopPoint() {
        return mIsCurrentStopPoint;
    }

    /**
     * Hidden once the stop is rerouted or arrival is reported.
     */
    public boolean isETAVisible() {
        return !isReroute && !isReportedArrived();
    }

    private boolean isInCallRiderRadius() {
        return mIsInCallRiderRadius;
    }

    public boolean isNextPickupIsNoShow() {
        // Checks only the first pickup in the current list order, which counts if it is a pending
        // no-show or already NO_SHOW.
        PickUpTask firstVelveRen = hasPickUps() ? getPickups().get(0) : null;
        return firstVelveRen != null && (firstVelveRen.isPendingNoShow() || firstVelveRen.getStatus() == TaskStatus.NO_SHOW);
    }

    public boolean isPassingThroughToll() {
        // Both the app-level flag and the server's value must be true.
        return AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.PASSING_THROUGH_TOLL_FLAG) && isPassingThroughToll;
    }

    public boolean isPendingArrival() {
        return mIsPendingArrival;
    }

    public boolean isPrivateStopPoint() {
        return hasOnlyPrivatePickup() || hasPrivateDropOff();
    }

    public boolean isReportedArrived() {
        return reportedArrived;
    }

    public boolean isRiderNotesEnabled() {
        // The pre-arrival flag enables notes on its own; the post-arrival flag needs arrival to be
        // reported first.
        return FeatureFlags.isPreArrivedLocationEnabled() ||
            (isReportedArrived() && FeatureFlags.isPostArrivedLocationEnabled());
    }

    public boolean isTasksCompleted() {
        return isTasksCompleted;
    }

    public boolean isTerminalPoint() {
        return getWaitTask() != null;
    }

    public void setActualEtaTs(double actualEtaTs) {
        this.actualEtaTs = actualEtaTs;
    }

    public void setCurrentStopPoint(boolean currentStopPoint) {
        if (mIsCurrentStopPoint != currentStopPoint) {
            mIsCurrentStopPoint = currentStopPoint;
        }
    }

    private void setInCallRiderRadius(boolean inCallRiderRadius) {
        if (mIsInCallRiderRadius != inCallRiderRadius) {
            mIsInCallRiderRadius = inCallRiderRadius;
        }
    }

    public void setDistanceInMeters(float distanceInMeters) {
        // Only a distance strictly below the configured maximum counts as inside. A distance equal
        // to it counts as outside, so a maximum of 200 with 200.0 gives false.
        boolean fromInside = distanceInMeters < ViaDriverApp.getConfigStore().getConfig().features.ride.callRider.advance.maxDistanceForCallM;
        setInCallRiderRadius(fromInside);
    }

    public void setDropoffs(ArrayList<DropOffTask> dropoffs) { this.dropoffs = dropoffs; }

    public void setExpansionState(ExpansionState expansionState) {
        this.mExpansionState = expansionState;
    }

    public void setIsAutoWazeButtonDisplayed(boolean isAutoWazeButtonDisplayed) {
        this.isAutoWazeButtonDisplayed = isAutoWazeButtonDisplayed;
    }

    public void setIsReroute(boolean isReroute) {
        if (this.isReroute != isReroute) {
            this.isReroute = isReroute;
        }
    }

    public void setIsTasksCompleted(boolean isCompleted) {
        if (this.isTasksCompleted != isCompleted) {
            this.isTasksCompleted = isCompleted;
        }
    }

    public void setPendingArrival(boolean pendingArrival) {
        if (mIsPendingArrival != pendingArrival) {
            mIsPendingArrival = pendingArrival;
        }
    }

    public void setReportedArrived(boolean reportedArrived) {
        this.reportedArrived = reportedArrived;
    }

    /**
     * Marks the call as committed on every pickup once arrival at this stop has been reported.
     */
    public void updateCallStateToPickups() {
        // Does nothing before arrival is reported or when there are no pickups.
        if (isReportedArrived() && hasPickUps()) {
            for (PickUpTask pickup : getPickups()) {
                pickup.setCallCommitted(true);
            }
        }
    }

    /**
     * Refreshes only the two server navigation flags from another stop point and leaves the tasks,
     * ETAs and UI state untouched.
     */
    public void updateFlags(StopPoint stopPoint) {
        this.allowExternalNavigation = stopPoint.allowExternalNavigation;
        this.isPassingThroughToll = stopPoint.isPassingThroughToll;
    }
}
