/*
 * Holds a driver's route as the server sends it: an ordered list of stop points, a list of route
 * points (the polyline, where points tied to a stop carry that stop's id), rider info and ride
 * details. init() prepares a fresh response: it drops flex terminal points, formats the stops,
 * processes turn instructions, marks the first stop as current and links rider info into the
 * tasks. getStops() and getRoutes() return either just the first stop or a filtered view that
 * VisibleRouteData builds on first use. That view stays cached until clearGeneratedData() discards
 * it, so every change to stops or route must call it. The copy constructor deep-copies stops and
 * route points and can carry UI state over from the previous response. Comparison methods take
 * that previous response to detect pickups that were added, cancelled or moved.
 */
package via.driver.network.response;

import app.maps.NavigationGeoUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.res.ResourceIds2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.cityconfig.FeatureFlags;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.rider.RiderInfo;
import via.driver.model.route.RideDetails;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopLocation;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.network.ViaBaseResponse;
import via.driver.network.response.config.features.HideFutureRoute;
import via.driver.network.response.config.features.NumberOfVisibleStops;
import via.driver.network.response.config.features.TimeOfVisibleRoute;

import org.apache.commons.lang3.StringUtils;

import app.common.LogManager;
import app.common.TimeUtil;

public class RouteResponse extends ViaBaseResponse {

    /**
     * A value of 0 marks an offline simulation (see isOfflineSimulation), and clear() resets it to
     * 0.
     */
    private double serverTs;

    private List<RoutePoint> route;

    /**
     * Keyed by rider id; updateRiderTasks looks up each task's rider here, so this map must be
     * non-null before it runs.
     */
    private Map<Long, RiderInfo> riderMap;

    /**
     * Rebuilt from the stops on every getTasksForRide() call. Methods that read the field directly
     * see the map from the last rebuild, or null after clear().
     */
    private Map<Long, List<VelveRen>> tasksForRide;

    /**
     * Index 0 is the current stop point; initCurrentStopPoint flags it after every structural
     * change.
     */
    private List<StopPoint> stops;

    /**
     * clear() sets this to an empty string, and generateCustomRouteIdentifier appends a suffix to
     * it.
     */
    private String routeIdentifier;

    /**
     * Keyed by ride id as a String; updateRiderTasks converts the Long ride-id keys with
     * String.valueOf to match.
     */
    private Map<String, RideDetails> rideDetails;

    /**
     * Navigation cursor set from outside through the setter; init() fills it only while it is
     * still null.
     */
    private RoutePoint mNextRoutePoint;

    private RoutePoint mNextTurnOrStopRoutePoint;

    /**
     * getUpcomingStopPoint resolves a stop from this point's stop id.
     */
    private RoutePoint mUpcomingTurnOrStopRoutePoint;

    /**
     * init() resets this to false; otherwise only the setter changes it.
     */
    private boolean mIsNearRoutePoint;

    private boolean mIsLocalRouteUpdate;

    /**
     * Lazily built cache for getRouteToNextStopPoint, discarded by clearGeneratedData.
     */
    private List<RoutePoint> mRouteToNextStopPoint;

    /**
     * Lazily built filtered view of stops and route, discarded by clearGeneratedData.
     */
    private VisibleRouteData mVisibleRouteData;

    public RouteResponse(RouteResponse oldResponse, boolean shouldCopyExtendedModel) {
        this.serverTs = oldResponse.serverTs;
        this.riderMap = new HashMap<>(oldResponse.riderMap);
        this.routeIdentifier = oldResponse.routeIdentifier;
        this.rideDetails = new HashMap<>(oldResponse.getRideDetails());
        this.tasksForRide = oldResponse.tasksForRide;

        cloneStops(oldResponse);
        cloneRoute(oldResponse);

        updateRiderTasks();
        initCurrentStopPoint();

        if (shouldCopyExtendedModel) {
            // updateExtendedModel copies from the response it is called on into its argument, so
            // the old response is the receiver here.
            oldResponse.updateExtendedModel(this);
        }
    }

    /**
     * Call after any change to stops or route; otherwise getStops, getRoutes and
     * getRouteToNextStopPoint keep returning the old view.
     */
    private void clearGeneratedData() {
        mRouteToNextStopPoint = null;
        mVisibleRouteData = null;
    }

    private void cloneRoute(RouteResponse oldResponse) {
        this.route = new ArrayList<>();
        for (RoutePoint routePoint : oldResponse.route) {
            this.route.add(new RoutePoint(routePoint));
        }
    }

    private void cloneStops(RouteResponse oldResponse) {
        this.stops = new ArrayList<>();
        for (StopPoint stopPoint : oldResponse.stops) {
            this.stops.add(new StopPoint(stopPoint));
        }
    }

    /**
     * Copies UI state from oldStopPoint onto newStopPoint: expansion, pending arrival, the auto
     * Waze button, and per-task flags matched by task id. New tasks with no matching id keep their
     * own flags.
     */
    private void copyStopPointExtendedModel(StopPoint newStopPoint,
                                            StopPoint oldStopPoint,
                                            boolean hasLiveTasks) {
        newStopPoint.setExpansionState(oldStopPoint.getExpansionState());
        newStopPoint.setPendingArrival(oldStopPoint.isPendingArrival());
        newStopPoint.setIsAutoWazeButtonDisplayed(oldStopPoint.isAutoWazeButtonDisplayed());

        List<VelveRen> originalRiderTasks = oldStopPoint.getRiderTasks();
        for (VelveRen newVelveRen : newStopPoint.getRiderTasks()) {
            for (VelveRen originVelveRen : originalRiderTasks) {
                if (newVelveRen.getTaskId().equals(originVelveRen.getTaskId())) {
                    newVelveRen.setPendingAction(originVelveRen.isPendingAction());
                    newVelveRen.setArrivedTimestamp(originVelveRen.getArrivedTimestamp());
                    newVelveRen.setCallCommitted(originVelveRen.isCallCommitted());
                    if (newVelveRen instanceof PickUpTask) {
                        ((PickUpTask) newVelveRen).setPendingNoShow(
                                ((PickUpTask) originVelveRen).isPendingNoShow());
                    }
                    // The first task with the same id wins; the scan for this task stops there.
                    break;
                }
            }
        }

        if (newStopPoint.getWaitTask() != null) {
            // Go stays active only if it was active before and live tasks remain
            boolean isGoActive = oldStopPoint.getWaitTask() != null && oldStopPoint.getWaitTask().isGoActive()
                    && hasLiveTasks;
            newStopPoint.getWaitTask().setIsGoActive(isGoActive);
        }
    }

    /**
     * Reads the raw stops list, not the filtered view, and returns null when fewer than two stops
     * exist.
     */
    private StopPoint getNextStopPoint() {
        if (!stops.isEmpty() && stops.size() >= 2) {
            return stops.get(1);
        }
        return null;
    }

    /**
     * Scans the visible route (getRoutes) and returns the slice running from just after the
     * previous stop's route point through the requested stop's point. Points with stop id 0 are
     * plain polyline points. Example with ids [0,5,0,0,9] and request 9: previousStopIndex becomes
     * 1, the match is at i=4, so subList(2,5) gives indices 2..4. When no earlier stop exists, the
     * slice starts at index 1 unless the match itself is at index 0.
     */
    @SuppressWarnings("SameParameterValue")
    private List<RoutePoint> getRoutePointsRelatedToStopPoint(long stopPointId) {
        List<RoutePoint> routePoints = getRoutes();
        List<RoutePoint> relatedTerminalPoints = new ArrayList<>();
        // index of the last stop point seen before the requested one
        int previousStopIndex = 0;
        for (int i = 0; i < routePoints.size(); i++) {
            RoutePoint route = routePoints.get(i);
            long id = route.getStopPointId();
            if (id != 0) {
                if (id == stopPointId) {
                    int subListEnd;
                    int subListStart;
                    if (i == 0) {
                        subListEnd = 0;
                        subListStart = 1;
                    } else {
                        subListEnd = previousStopIndex + 1;
                        subListStart = i + 1;
                    }
                    relatedTerminalPoints.addAll(routePoints.subList(subListEnd, subListStart));
                    break;
                }
                previousStopIndex = i;
            }
        }

        return relatedTerminalPoints;
    }

    /**
     * Built from the raw stops and route on first use, so it reflects the state at that moment
     * until clearGeneratedData runs.
     */
    @NonNull
    private VisibleRouteData getVisibleRouteData() {
        if (mVisibleRouteData == null) {
            mVisibleRouteData = new VisibleRouteData(stops, route);
        }
        return mVisibleRouteData;
    }

    /**
     * True for any non-terminal stop, or for a terminal stop the driver has not yet reported
     * arriving at.
     */
    private boolean hasLiveVelveRen(StopPoint stopPoint) {
        return !stopPoint.isTerminalPoint() || !stopPoint.isReportedArrived();
    }

    private void initCurrentStopPoint() {
        if (stops != null && !stops.isEmpty()) {
            stops.get(0).setCurrentStopPoint(true);
        }
    }

    /**
     * Prefers the first visible route point with a turn instruction and falls back to the first
     * route point. A cursor set before init is kept because of the null check.
     */
    private void initNextRoutePoint() {
        RoutePoint routePoint = getNextTurnInstructionRoutePoint();

        if ((getRoutes() != null && !getRoutes().isEmpty()) && mNextRoutePoint == null) {
            mNextRoutePoint = routePoint == null ? getRoutes().get(0) : routePoint;
        }
    }

    /**
     * True only when the first stop is a terminal already reported arrived and its wait task has
     * Go active.
     */
    private boolean isGoActive(List<StopPoint> stopPoints) {
        return !stopPoints.isEmpty()
                && stopPoints.get(0).isTerminalPoint()
                && stopPoints.get(0).isReportedArrived()
                && stopPoints.get(0).getWaitTask().isGoActive();
    }

    /**
     * Hides drop-offs only when all of these hold: the config flag is on, the app is in flex mode,
     * pickup and drop-off counts are equal, and hiding is not disabled. The current stop must also
     * have pickups.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    private boolean isNeedToHideDO() {

        if (!ViaDriverApp.getConfigStore().getConfig().features.ride.hideDoUntilPu ||
                !AppContext.getConfigAdapter().isFlexMode() ||
                !hasEmptyVan() ||
                AppContext.getConfigAdapter().isHideDropOffDisabled()) {
            return false;
        }

        StopPoint stopPoint = getCurrentStopPoint();
        return stopPoint != null && stopPoint.hasPickUps();
    }

    /**
     * When true, getStops yields only the first stop and getRoutes only the route up to the first
     * stop point.
     */
    private boolean isShowOnlyFirstStopPointByWaitTaskAndHideDO() {
        return isWaitTimerRunning() || isNeedToHideDO();
    }

    /**
     * Rebuilds tasksForRide through getTasksForRide on each call, then searches every ride's
     * tasks.
     */
    private boolean isTaskIdExistInTasksForRide(Long taskId) {
        for (List<VelveRen> riderTasks : getTasksForRide().values()) {
            for (VelveRen velveRen : riderTasks) {
                if (velveRen.getTaskId().equals(taskId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The timer runs when the current stop is an arrived terminal and Go is not active. In flex
     * mode the flex terminal resource must also not be "off"; the local named disableFlexTerminal
     * is true exactly in that case.
     */
    private boolean isWaitTimerRunning() {
        StopPoint stopPoint = getCurrentStopPoint();
        if (stopPoint != null) {
            boolean isTerminalArrived = stopPoint.isTerminalPoint() && stopPoint.isReportedArrived() && !isGoButtonActive();
            boolean disableFlexTerminal = !AppContext.getConfigAdapter().getResString(ResourceIds2.build_flex_terminal).equals("off");
            return AppContext.getConfigAdapter().isFlexMode() ? (isTerminalArrived && disableFlexTerminal) : isTerminalArrived;
        } else {
            return false;
        }
    }

    /**
     * The route points tied to each terminal stop are removed whatever the flag says; the terminal
     * stop itself is removed only when alarmOrRemove is true.
     */
    private void removeAllTerminalPoints(boolean alarmOrRemove) {
        final ArrayList<StopPoint> stopPointsToRemove = new ArrayList<>();
        for (StopPoint stopPoint : stops) {
            if (stopPoint.isTerminalPoint()) {
                if (alarmOrRemove) {
                    stopPointsToRemove.add(stopPoint);
                }
                List<RoutePoint> relatedPoints = getRoutePointsRelatedToStopPoint(stopPoint.getStopPointId());
                if (relatedPoints.size() > 0) {
                    route.removeAll(relatedPoints);
                }
            }
        }
        // Stops are removed after the loop so the list is not changed while being iterated.
        stops.removeAll(stopPointsToRemove);
        clearGeneratedData();
        initCurrentStopPoint();
    }

    private void removeFlexTerminal() {
        if (AppContext.getConfigAdapter().isFlexMode()) {
            // Terminal route points are always dropped here;
            // the terminal stop points themselves only when flex terminal is off
            boolean alarmOrRemove = !useFlexTerminal();
            removeAllTerminalPoints(alarmOrRemove);
        }
    }

    /**
     * Only the first route point with this stop id is unlinked through removeStopPoint(); the
     * point itself stays in the route.
     */
    private void removeStopPointFromRoutePoint(StopPoint stopPoint) {
        for (RoutePoint routePoint : route) {
            if (routePoint.getStopPointId() == stopPoint.getStopPointId()) {
                routePoint.removeStopPoint();
                break;
            }
        }
    }

    /**
     * Rebuilds tasksForRide from the stops first, so the stops must already be in place. Each task
     * then gets the ride details stored under its ride id, plus the riderMap entry for its rider
     * id; a missing rider yields null.
     */
    private void updateRiderTasks() {
        for (Map.Entry<Long, List<VelveRen>> entry : getTasksForRide().entrySet()) {
            for (VelveRen task : entry.getValue()) {
                if (rideDetails != null && rideDetails.containsKey(String.valueOf(entry.getKey()))) {
                    task.setRideDetails(rideDetails.get(String.valueOf(entry.getKey())));
                }

                task.setRiderInfo(riderMap.get(task.getRiderId()));
            }
        }
    }

    /**
     * Any resource value other than exactly "off" counts as on.
     */
    private boolean useFlexTerminal() {
        return !AppContext.getConfigAdapter().getResString(ResourceIds2.build_flex_terminal).equals("off");
    }

    /**
     * Fills in missing distances on the route points leading up to the current stop. It walks
     * backwards from that stop's first route point, and each earlier point gets the later point's
     * distance plus the straight-line feet between them. Example: the stop point holds 0, the
     * point before it is 300 ft away and gets 300, and a point 200 ft further back gets 500.
     */
    public void calculateDistanceToCurrentStopPoint() {
        List<RoutePoint> routePoints = getRoutes();
        StopPoint stopPoint = getCurrentStopPoint();

        if (stopPoint == null || routePoints == null) {
            return;
        }

        RoutePoint lastGoodRoutePoint = null;
        int lastGoodRoutePointIndex = 0;
        for (int i = 0; i < routePoints.size(); i++) {
            RoutePoint routePoint = routePoints.get(i);
            if (routePoint.getStopPointId() == stopPoint.getStopPointId()) {
                lastGoodRoutePoint = routePoint;
                lastGoodRoutePointIndex = i;
                break;

            }
        }

        // Nothing is done when the stop has no route point, when that point is first, or when both
        // the point before it and the first point already hold non-zero distances.
        if (lastGoodRoutePoint == null || lastGoodRoutePointIndex == 0 ||
                (routePoints.get(lastGoodRoutePointIndex - 1).getDistanceToNextStopPointFeet() != 0 &&
                        routePoints.get(0).getDistanceToNextStopPointFeet() != 0)) {
            return;
        }

        ListIterator routePointsIterator = routePoints.listIterator(lastGoodRoutePointIndex);

        while (routePointsIterator.hasPrevious()) {
            RoutePoint currentRoutePoint = (RoutePoint) routePointsIterator.previous();
            currentRoutePoint.setDistanceToNextStopPointFeet(
                    lastGoodRoutePoint.getDistanceToNextStopPointFeet() +
                            NavigationGeoUtils.distanceInFeet(lastGoodRoutePoint.getLocality().getLatLng(),
                                    currentRoutePoint.getLocality().getLatLng()));
            lastGoodRoutePoint = currentRoutePoint;
        }
    }

    /**
     * tasksForRide becomes null rather than empty; getTasksForRide rebuilds it on the next call.
     */
    public void clear() {
        routeIdentifier = "";
        route = new ArrayList<>();
        riderMap = new HashMap<>();
        stops = new ArrayList<>();
        serverTs = 0;
        rideDetails = new HashMap<>();
        tasksForRide = null;

        mNextRoutePoint = null;
        mNextTurnOrStopRoutePoint = null;
        mUpcomingTurnOrStopRoutePoint = null;
        clearGeneratedData();
    }

    /**
     * Replaces the route with a single point built from the current stop, or with an empty list
     * when there is none. The anonymous initializer's getCurrentStopPoint calls refer to this
     * response.
     */
    public void createRouteFromCurrentStopPoint() {
        route = new ArrayList<RoutePoint>() {{
            if (getCurrentStopPoint() != null) {
                add(new RoutePoint(getCurrentStopPoint()));
            }
        }};
        clearGeneratedData();
    }

    /**
     * Each call adds another suffix, so two calls give "..._R_R".
     */
    public void generateCustomRouteIdentifier() {
        routeIdentifier += "_R";
    }

    /**
     * Walks the raw stops, so pickups hidden from the visible view are included.
     */
    public List<PickUpTask> getAllNotArrivedPickUpTasks() {
        List<PickUpTask> pickUpTasks = new ArrayList<>();
        for (StopPoint stopPoint : stops) {
            if (!stopPoint.isReportedArrived() && stopPoint.hasPickUps()) {
                pickUpTasks.addAll(stopPoint.getPickups());
            }
        }
        return pickUpTasks;
    }

    public StopPoint getCurrentStopPoint() {
        return stops != null && stops.size() > 0 ? stops.get(0) : null;
    }

    /**
     * When drop-offs are hidden, getStops already yields only the first stop. Otherwise the
     * filtered stops are used, and this path ignores the wait-timer case that getStops honors.
     */
    public List<StopPoint> getMapVisibleStops() {
        if (isNeedToHideDO()) {
            return getStops();
        }

        return getVisibleRouteData().getVisibleStops();
    }

    /**
     * Looks only at the first stop that has pickups; if that stop is already reported arrived, the
     * result is empty even when later stops have pickups.
     */
    public List<PickUpTask> getNextPickUps() {
        List<PickUpTask> pickUpTasks = new ArrayList<>();
        StopPoint stopPoint = getNextStopPointWithPickUp();
        if (stopPoint != null && !stopPoint.isReportedArrived() && stopPoint.hasPickUps()) {
            pickUpTasks.addAll(stopPoint.getPickups());
        }
        return pickUpTasks;
    }

    public RoutePoint getNextRoutePoint() {
        return mNextRoutePoint;
    }

    /**
     * This can be the current stop itself, since the scan starts at index 0 of the raw list.
     */
    public StopPoint getNextStopPointWithPickUp() {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (stopPoint.hasPickUps()) {
                    return stopPoint;
                }
            }
        }
        return null;
    }

    public String getNextTurnInstruction() {
        RoutePoint routePoint = getNextTurnInstructionRoutePoint();
        return routePoint != null ? routePoint.getTurnInstruction().getInstruction() : null;
    }

    /**
     * The first visible route point with a turn instruction, or null when none has one.
     */
    public RoutePoint getNextTurnInstructionRoutePoint() {
        List<RoutePoint> routePoints = getRoutes();
        if (routePoints != null) {
            for (RoutePoint routePoint : routePoints) {
                if (routePoint.getTurnInstruction() != null) {
                    return routePoint;
                }
            }
        }
        return null;
    }

    public RoutePoint getNextTurnOrStopRoutePoint() {
        return mNextTurnOrStopRoutePoint;
    }

    /**
     * Sums passengers at the second raw stop, not the current one. Example: pickups of 2 and 1
     * passengers give 3.
     */
    public int getNumberOfRidersToPickup() {
        int riders = 0;
        StopPoint stopPoint = getNextStopPoint();
        if (stopPoint != null) {
            for (PickUpTask pickUpTask : stopPoint.getPickups()) {
                riders += pickUpTask.getNPassengers();
            }
        }
        return riders;
    }

    public Map<String, RideDetails> getRideDetails() {
        return rideDetails;
    }

    /**
     * Joins the ride ids from the last built map in HashMap order, or returns null if the map was
     * cleared.
     */
    public String getRideIdsString() {
        return tasksForRide != null ? StringUtils.join(tasksForRide.keySet(), ',') : null;
    }

    public Map<Long, RiderInfo> getRiderMap() {
        return riderMap;
    }

    /**
     * Splits rides by how many of their tasks remain: element 0 holds rides with an odd count,
     * element 1 those with an even count. Example: ride 8 with one drop-off and ride 7 with a
     * pickup and a drop-off give {"8", "7"}.
     */
    public String[] getRidesForAnalytics() {
        List<Long> oddRidesId = new ArrayList<>();
        List<Long> evenRidesId = new ArrayList<>();

        if (tasksForRide != null && !tasksForRide.isEmpty()) {
            for (Map.Entry<Long, List<VelveRen>> entry : tasksForRide.entrySet()) {
                if (entry.getValue().size() % 2 == 0) {
                    evenRidesId.add(entry.getKey());
                } else {
                    oddRidesId.add(entry.getKey());
                }
            }
        }

        return new String[]{TextUtils.join(", ", oddRidesId), TextUtils.join(", ", evenRidesId)};
    }

    public String getRouteIdentifier() {
        return routeIdentifier;
    }

    //gets all route points until current stop point isn't inclusive current stop point route
    public ArrayList<RoutePoint> getRoutePointsUntilCurrentStopPoint() {
        // A current stop point must exist. If no visible route point carries its id, the whole
        // visible route is returned.
        ArrayList<RoutePoint> routePointUntilCurrentStopPoint = new ArrayList<>();
        for (RoutePoint routePoint : getRoutes()) {
            if (routePoint.getStopPointId() == getCurrentStopPoint().getStopPointId()) {
                break;
            }
            routePointUntilCurrentStopPoint.add(routePoint);
        }

        return routePointUntilCurrentStopPoint;
    }

    /**
     * Takes raw route points up to and including the first one flagged as a stop point, and caches
     * the result until clearGeneratedData runs.
     */
    public List<RoutePoint> getRouteToNextStopPoint() {
        if (mRouteToNextStopPoint == null) {
            mRouteToNextStopPoint = new ArrayList<>();
            if (route != null) {
                for (RoutePoint routePoint : route) {
                    mRouteToNextStopPoint.add(routePoint);
                    if (routePoint.isStopPoint()) {
                        break;
                    }
                }
            }
        }
        return mRouteToNextStopPoint;
    }

    @NonNull
    public List<RoutePoint> getRoutes() {
        // While the wait timer runs or drop-offs are hidden, the route ends at the first stop
        // point.
        if (isShowOnlyFirstStopPointByWaitTaskAndHideDO()) {
            return getRouteToNextStopPoint();
        }

        return getVisibleRouteData().getVisibleRoute();
    }

    public double getServerTs() {
        return serverTs;
    }

    /**
     * Searches getStops(), so in first-stop-only mode only the current stop can be found.
     */
    public StopPoint getStopPointById(long stopPointId) {
        for (StopPoint stopPoint : getStops()) {
            if (stopPoint.getStopPointId() == stopPointId) {
                return stopPoint;
            }
        }
        return null;
    }

    @NonNull
    public List<StopPoint> getStops() {
        // This branch returns a new one-element list, so callers that change it do not touch
        // stops; the other branch returns the backing list itself.
        if (isShowOnlyFirstStopPointByWaitTaskAndHideDO()) {
            return new ArrayList<StopPoint>() {
                {
                    if (RouteResponse.this.stops != null && !RouteResponse.this.stops.isEmpty()) {
                        add(RouteResponse.this.stops.get(0));
                    }
                }
            };
        }

        return stops;
    }

    /**
     * Groups every VelveRen task by ride id in stop order and skips other task types. It stores
     * the result in the field, so each call replaces the map earlier callers may hold.
     */
    public Map<Long, List<VelveRen>> getTasksForRide() {
        tasksForRide = new HashMap<>();
        for (StopPoint stopPoint : stops) {
            for (BaseTask task : stopPoint.getTasks()) {
                if (task instanceof VelveRen) {
                    final VelveRen velveRen = (VelveRen) task;
                    if (tasksForRide.containsKey(velveRen.getRideId())) {
                        tasksForRide.get(velveRen.getRideId()).add(velveRen);
                    } else {
                        tasksForRide.put(velveRen.getRideId(), new ArrayList<VelveRen>() {{
                            add(velveRen);
                        }});
                    }
                }
            }
        }
        return tasksForRide;
    }

    /**
     * Null when the upcoming cursor is unset or its stop id is not among getStops().
     */
    public StopPoint getUpcomingStopPoint() {
        if (getUpcomingTurnOrStopRoutePoint() != null) {
            return getStopPointById(getUpcomingTurnOrStopRoutePoint().getStopPointId());
        }
        return null;
    }

    public RoutePoint getUpcomingTurnOrStopRoutePoint() {
        return mUpcomingTurnOrStopRoutePoint;
    }

    public boolean hasActionableStopCards() {
        List<StopPoint> stopPoints = getStops();

        // True with two or more stops, or with exactly one stop that still has live work or has Go
        // active.
        return stopPoints != null && (stopPoints.size() > 1 || (stopPoints.size() == 1) && (hasLiveVelveRen(stopPoints.get(0)) || isGoActive(stopPoints)));
    }

    /**
     * Compares the counts of remaining pickup and drop-off tasks. Example: a rider on board leaves
     * a drop-off with no pickup, so 0 pickups against 1 drop-off gives false.
     */
    public boolean hasEmptyVan() {
        int nPickups = 0;
        int nDropoffs = 0;
        for (StopPoint stopPoint : stops) {
            if (stopPoint.hasDropOffs()) {
                nDropoffs += stopPoint.getDropoffs().size();
            }
            if (stopPoint.hasPickUps()) {
                nPickups += stopPoint.getPickups().size();
            }
        }
        return nPickups == nDropoffs;
    }

    /**
     * Any non-terminal stop counts as live. With liveRide set, a terminal not yet reported arrived
     * also counts.
     */
    public boolean hasLiveTasks(boolean liveRide) {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (!stopPoint.isTerminalPoint()) {
                    return true;
                } else if (liveRide && !stopPoint.isReportedArrived()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Terminals that are not yet reached count as live for Via suppliers, and for flex suppliers
     * when the flex terminal is on.
     */
    public boolean hasLiveTasksBasedOnShiftMode() {
        return hasLiveTasks(ViaDriverApp.getShiftManager().isViaSupplier()
                || (ViaDriverApp.getShiftManager().isFlexSupplier() && useFlexTerminal()));
    }

    /**
     * Reports a new pickup only if the old response still had live tasks and this one has more
     * rides. Both conditions read the tasksForRide fields directly, so both maps must already be
     * built, for example by init or the copy constructor.
     */
    public boolean hasNewNextPickup(RouteResponse oldRouteResponse) {
        if (oldRouteResponse == null || oldRouteResponse.getCurrentStopPoint() == null
                || getCurrentStopPoint() == null) {
            return false;
        }

        boolean hasLiveTasks = oldRouteResponse.hasLiveTasks(true);
        boolean hasMoreRides = oldRouteResponse.tasksForRide.size() < tasksForRide.size();

        if (!hasLiveTasks || !hasMoreRides) {
            return false;
        }

        // Check if the current stop keeps its address but now has more pickups
        boolean reportedArrived = false;
        if(getCurrentStopPoint().hasSameAddress(oldRouteResponse.getCurrentStopPoint())) {
            reportedArrived = getCurrentStopPoint().getPickups().size() > oldRouteResponse.getCurrentStopPoint().getPickups().size();
        }

        // Check if the current stop moved to another address that has pickups
        boolean newRideFound = !getCurrentStopPoint().hasSameAddress(oldRouteResponse.getCurrentStopPoint())
                && getCurrentStopPoint().hasPickUps();

        // Check if the next pickup has changed
        boolean nextPickupChanged = oldRouteResponse.getCurrentStopPoint().isReportedArrived()
                && getCurrentStopPoint().isReportedArrived()
                && getNextStopPoint() != null
                && getNextStopPoint().hasPickUps()
                && (oldRouteResponse.getNextStopPoint() == null || !getNextStopPoint().hasSameAddress(oldRouteResponse.getNextStopPoint()));
        return reportedArrived || newRideFound || nextPickupChanged;
    }

    /**
     * True as soon as any stop is not a terminal.
     */
    public boolean hasVelveRen() {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (!stopPoint.isTerminalPoint()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts pickup tasks stop by stop and returns as soon as the count passes 1.
     */
    public boolean hasSeveralPickups() {
        if (stops != null && !stops.isEmpty()) {
            int nPickups = 0;
            for (StopPoint stopPoint : stops) {
                if (stopPoint.hasPickUps()) {
                    nPickups += stopPoint.getPickups().size();
                }
                if (nPickups > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when some terminal stop is not yet reported arrived.
     */
    public boolean hasTerminalTask() {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (stopPoint.isTerminalPoint() && !stopPoint.isReportedArrived()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Step order matters. Flex terminals are removed first so that later loops see the trimmed
     * lists. Turn instructions are processed before initNextRoutePoint looks for one.
     * updateRiderTasks runs last and builds tasksForRide. Only visible route points get their turn
     * instructions processed.
     */
    public void init() {
        LogManager.logMessage("route = %s", route);

        removeFlexTerminal();
        if (getStops() != null) {
            for (StopPoint stopPoint : getStops()) {
                if (stopPoint.getStopLocation() != null) {
                    stopPoint.getStopLocation().formatIntersection();
                }
                stopPoint.initializeEta();
            }
        }

        if (getRoutes() != null) {
            for (RoutePoint routePoint : getRoutes()) {
                routePoint.processTurnInstruction();
            }
        }

        initCurrentStopPoint();
        initNextRoutePoint();
        mIsNearRoutePoint = false;
        updateRiderTasks();
    }

    /**
     * True when the first stops of both responses have drop-offs at different addresses and their
     * first drop-off tasks belong to the same ride. The local names are reversed: the first local
     * is this response's stop and the second is the argument's.
     */
    public boolean isDropoffLocationChanged(RouteResponse oldRouteResponse) {

        if (getStops().isEmpty() || oldRouteResponse == null || oldRouteResponse.getStops().isEmpty()) {
            return false;
        }

        StopPoint currentStopPointOldRouteResponse = getStops().get(0);
        StopPoint newCurrentStopPoint = oldRouteResponse.getStops().get(0);

        if (currentStopPointOldRouteResponse.hasDropOffs() &&
                newCurrentStopPoint.hasDropOffs() &&
                !newCurrentStopPoint.hasSameAddress(currentStopPointOldRouteResponse)) {
            DropOffTask newCurrentStopPointDropOffTask = newCurrentStopPoint.getDropoffs().get(0);
            DropOffTask currentStopPointOldRouteResponseDropOffTask = currentStopPointOldRouteResponse.getDropoffs().get(0);
            return newCurrentStopPointDropOffTask.getRideId().equals(currentStopPointOldRouteResponseDropOffTask.getRideId());
        }

        return false;
    }

    /**
     * Requires a current stop with a live wait task whose Go flag is set.
     */
    public boolean isGoButtonActive() {
        StopPoint stopPointAtCurrentIndex = getCurrentStopPoint();
        return stopPointAtCurrentIndex != null && stopPointAtCurrentIndex.hasLiveWaitTask() && stopPointAtCurrentIndex.getWaitTask().isGoActive();
    }

    public boolean isNearRoutePoint() {
        return mIsNearRoutePoint;
    }

    /**
     * The old response must have shown a single stop that is an arrived terminal, and wait-time
     * display must be on. Both task maps are rebuilt, and this response must have more rides.
     */
    public boolean isNewPickupAddedAtTerminal(RouteResponse oldRouteResponse) {
        boolean displayWaitTime = ViaDriverApp.getConfigStore().getConfig().features.ride.wait.getDisplayWaitTime();

        return oldRouteResponse != null && oldRouteResponse.getStops().size() == 1 &&
                oldRouteResponse.getCurrentStopPoint() != null && oldRouteResponse.getCurrentStopPoint().isTerminalPoint() &&
                oldRouteResponse.getCurrentStopPoint().isReportedArrived() && displayWaitTime &&
                getTasksForRide().size() > oldRouteResponse.getTasksForRide().size();
    }

    /**
     * Examines the old response's first pickup at its first stop. The result is true when that
     * stop's next pickup is not a no-show, the task was not cancelled by the driver, and neither
     * its ride id nor its task id appears in this response. The ride-id check reads the field
     * before it is rebuilt, so tasksForRide must already be built.
     */
    public boolean isNextPickupCancelled(RouteResponse oldRouteResponse) {
        if (oldRouteResponse != null && !oldRouteResponse.getStops().isEmpty() && oldRouteResponse.getStops().get(0).hasPickUps()) {
            boolean isCurrentNotNoShow = !oldRouteResponse.getStops().get(0).isNextPickupIsNoShow();
            PickUpTask currentPickUpTask = oldRouteResponse.getStops().get(0).getPickups().get(0);
            boolean newRoutePayDriver = currentPickUpTask.isCancelledByDriver();
            boolean isRideIdExistsInNewRouteResponse = tasksForRide.containsKey(currentPickUpTask.getRideId());
            boolean isCurrentPickUpTaskIdExistsInNewRouteResponse = isTaskIdExistInTasksForRide(currentPickUpTask.getTaskId());

            return isCurrentNotNoShow && !newRoutePayDriver && !isRideIdExistsInNewRouteResponse && !isCurrentPickUpTaskIdExistsInNewRouteResponse;
        }
        return false;
    }

    /**
     * A true hasLiveTasks(false) means the old response has stops, so its current stop is non-null
     * here. The result is true when this response no longer has any non-terminal stop.
     */
    public boolean isNextPickupRemovedInTerminal(RouteResponse oldRouteResponse) {
        boolean displayWaitTime = ViaDriverApp.getConfigStore().getConfig().features.ride.wait.getDisplayWaitTime();

        if (oldRouteResponse != null && oldRouteResponse.hasLiveTasks(false) &&
                oldRouteResponse.getCurrentStopPoint().isTerminalPoint() &&
                oldRouteResponse.getCurrentStopPoint().isReportedArrived() && displayWaitTime) {
            return !hasLiveTasks(false);
        }
        return false;
    }

    /**
     * Only an arrived terminal can be finished. A live wait task also needs its wait time over and
     * a manual action; without one the stop counts as done.
     */
    public boolean isNoMoreTasksLeftAtStopPoint(StopPoint stopPoint, boolean manualAction) {
        boolean isReportedArrivedTerminalPoint = stopPoint.isReportedArrived() && stopPoint.isTerminalPoint();
        if (isReportedArrivedTerminalPoint) {
            if (stopPoint.hasLiveWaitTask()) {
                // A live wait task counts as done only once its wait time is over and the action is manual
                boolean timeExceeded = (long) (stopPoint.getWaitTask().getWaitUntilTs() - TimeUtil.getServerTime()) * 1000L < 1000L;
                return timeExceeded && manualAction;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean isOfflineSimulation() {
        return serverTs == 0;
    }

    /**
     * Needs at least two stops. It writes the second stop's display address fields into the
     * current stop's location object.
     */
    public void onGoNowActivated() {
        if (stops != null && (stops.size() > 1)) {
            StopPoint currentStopPoint = stops.get(0);
            StopLocation stopLocation = currentStopPoint.getStopLocation();
            StopLocation nextStopLocation = stops.get(1).getStopLocation();

            stopLocation.setIntersectionDescription(nextStopLocation.getIntersectionDescription());
            stopLocation.setPlaceOfBusiness(nextStopLocation.getPlaceOfBusiness());
            stopLocation.setShortAddress(nextStopLocation.getShortAddress());
        }
    }

    /**
     * Removes the first drop-off of this ride from each stop; the break right after removal stops
     * iterating the list it just changed. Stops left without live tasks are removed afterwards
     * through removeStopPoint.
     */
    public void removeDropoffTask(Long rideId) {
        ArrayList<StopPoint> stopPoints = new ArrayList<>();
        for (StopPoint stopPoint : stops) {
            for (DropOffTask dropOffTask : stopPoint.getDropoffs()) {
                if (dropOffTask.getRideId().equals(rideId)) {
                    stopPoint.getDropoffs().remove(dropOffTask);
                    if (!stopPoint.hasLiveTasks()) {
                        stopPoints.add(stopPoint);
                    }
                    break;
                }
            }
        }

        for (StopPoint stopPoint: stopPoints) {
            removeStopPoint(stopPoint);
        }
    }

    /**
     * Unlinks the stop's route point, discards the cached views and flags the new first stop as
     * current.
     */
    public void removeStopPoint(StopPoint stopPoint) {
        stops.remove(stopPoint);
        removeStopPointFromRoutePoint(stopPoint);
        clearGeneratedData();
        initCurrentStopPoint();
    }

    public void setIsNearRoutePoint(boolean mIsNearRoutePoint) {
        this.mIsNearRoutePoint = mIsNearRoutePoint;
    }

    public void setNextRoutePoint(RoutePoint routePoint) {
        this.mNextRoutePoint = routePoint;
    }

    public void setNextTurnOrStopRoutePoint(RoutePoint mNextTurnOrStopRoutePoint) {
        this.mNextTurnOrStopRoutePoint = mNextTurnOrStopRoutePoint;
    }

    public void setUpcomingTurnOrStopRoutePoint(RoutePoint routePoint) {
        mUpcomingTurnOrStopRoutePoint = routePoint;
    }

    /**
     * Shifts every stop's ETA by the gap between the new server ETA and the current stop's ETA.
     * Example: current 1000 and new 1060 give 60, so a stop at 1300 becomes 1360. A result of
     * exactly 0 is not written.
     */
    public void updateEtaForAllStopPoints(double newServerEta) {
        StopPoint currentStopPoint = this.getCurrentStopPoint();
        if (currentStopPoint != null) {
            double etaTimeDiff = newServerEta - currentStopPoint.getActualEtaTs();
            Timber.i("ETA update all stop points eta time by %s", String.valueOf(etaTimeDiff));

            for (StopPoint stopPoint : stops) {
                double eta = etaTimeDiff + stopPoint.getActualEtaTs();
                if (eta != 0) {
                    stopPoint.setActualEtaTs(eta);
                }
            }
        }
    }

    /**
     * Copies state from this response's current stop into the argument's first stop. With the same
     * stop id, all UI and task state is copied, and Go stays active depending on the argument's
     * live tasks. With a different id, only the expansion state is copied.
     */
    public void updateExtendedModel(RouteResponse newRouteResponse) {
        StopPoint newCurrentStopPoint = getCurrentStopPoint();
        StopPoint originalStopPoint = null;

        if (newRouteResponse.getStops().size() > 0) {
            originalStopPoint = newRouteResponse.getStops().get(0);
        }

        if (newCurrentStopPoint == null || originalStopPoint == null) {
            return;
        }

        if (originalStopPoint.getStopPointId() == newCurrentStopPoint.getStopPointId()) {
            copyStopPointExtendedModel(originalStopPoint, newCurrentStopPoint, newRouteResponse.hasLiveTasks(true));
        } else {
            originalStopPoint.setExpansionState(getCurrentStopPoint().getExpansionState());
        }
    }

    /**
     * A stop that is neither terminal nor a break counts at once. A terminal or break stop counts
     * only while not reported arrived, and only when either flag is set.
     */
    public boolean hasLiveTasks(boolean liveRide, boolean checkArrivedAtBreak) {
        if (stops != null && !stops.isEmpty()) {
            for (StopPoint stopPoint : stops) {
                if (!stopPoint.isTerminalPoint() && !stopPoint.hasBreakTask()) {
                    return true;
                }else if ((liveRide || checkArrivedAtBreak) && !stopPoint.isReportedArrived()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Computed once at construction, stops first, because the visible route is cut at the last
     * visible stop. It calls the outer isNeedToHideDO, so it reads the outer response's stops and
     * config.
     */
    private class VisibleRouteData {
        private final List<StopPoint> mVisibleStops;
        private final List<RoutePoint> mVisibleRoute;

        VisibleRouteData(List<StopPoint> stops, List<RoutePoint> route) {
            mVisibleStops = getVisibleStops(stops, route);
            mVisibleRoute = getVisibleRoute(route);
        }

        /**
         * True while the list is larger than the configured minimum, so every filter stops
         * removing at that minimum. Example: with a minimum of 2, five stops can shrink to 2 but
         * no further.
         */
        private boolean checkIfNotReachedTheMinimum(List<StopPoint> visibleStops) {
            return visibleStops.size() > ViaDriverApp.getConfigStore().getConfig().features.hideFutureRoute.getMinimumNumberOfShownStops();
        }

        /**
         * Trims only from the tail while the last stop's ETA exceeds the limit. Example: limit 30,
         * ETAs [5,20,40,55] and minimum 1 remove 55 and 40. A far stop that comes before a near
         * one stays.
         */
        private void filterByETA(List<StopPoint> visibleStops) {
            TimeOfVisibleRoute timeOfVisibleRoute = ViaDriverApp.getConfigStore().getConfig().features.hideFutureRoute.getTimeOfVisibleRoute();
            int timeInMinutesToShowRoute = timeOfVisibleRoute.getTimeInMinutesToShowRoute();
            if (timeOfVisibleRoute.getEnabled() && !visibleStops.isEmpty()) {

                Timber.d("Filtering by ETA = %s min", timeInMinutesToShowRoute);

                while (checkIfNotReachedTheMinimum(visibleStops) &&
                        visibleStops.get(visibleStops.size() - 1).getEtaInMinutes() > timeInMinutesToShowRoute) {

                    visibleStops.remove(visibleStops.size() - 1);

                }
            }
        }

        /**
         * Example: maximum 3 and minimum 2 shrink six stops to three.
         */
        private void filterByMaxQuantity(List<StopPoint> visibleStops) {
            NumberOfVisibleStops numberOfVisibleStops = ViaDriverApp.getConfigStore().getConfig().features.hideFutureRoute.getNumberOfVisibleStops();
            if (numberOfVisibleStops.getEnabled() && !visibleStops.isEmpty()) {
                int maximumNumberOfShownStops = numberOfVisibleStops.getMaximumNumberOfShownStops();

                Timber.d("Filtering by max quantity = %s", maximumNumberOfShownStops);

                while (checkIfNotReachedTheMinimum(visibleStops) &&
                        visibleStops.size() > maximumNumberOfShownStops) {

                    visibleStops.remove(visibleStops.size() - 1);

                }
            }
        }

        /**
         * Finds the first terminal stop, optionally drops every stop after it, then optionally
         * drops the terminal itself when it is last but not first. Example with both options and
         * minimum 1: [A,B,T,C] loses C and then T, leaving [A,B].
         */
        private void filterByTerminals(List<StopPoint> optimizedStops) {

            HideFutureRoute hideFutureRouteConfig = ViaDriverApp.getConfigStore().getConfig().features.hideFutureRoute;
            if (optimizedStops.isEmpty() ||
                    (!hideFutureRouteConfig.getHideRouteAfterUpcomingTerminal() && !hideFutureRouteConfig.getHideUpcomingTerminal())) {

                return;
            }

            int upcomingTerminalIndex = -1;

            for (int i = 0; i < optimizedStops.size(); i++) {
                if (optimizedStops.get(i).isTerminalPoint()) {
                    upcomingTerminalIndex = i;
                    break;
                }
            }


            if (upcomingTerminalIndex < 0) {
                return;
            }

            if (hideFutureRouteConfig.getHideRouteAfterUpcomingTerminal()) {
                Timber.d("Filtering after upcoming terminal");

                for (int i = optimizedStops.size() - 1; checkIfNotReachedTheMinimum(optimizedStops) && i > upcomingTerminalIndex; i--) {
                    optimizedStops.remove(i);
                }
            }

            if (hideFutureRouteConfig.getHideUpcomingTerminal()) {

                boolean isTerminalFirstStop = upcomingTerminalIndex == 0;
                // Checked after the trimming above, so a terminal that was middle can now be last.
                boolean isTerminalLastStop = upcomingTerminalIndex == optimizedStops.size() - 1;
                boolean useThisMethod = !isTerminalFirstStop && isTerminalLastStop;

                if (useThisMethod) {

                    Timber.d("Filtering upcoming terminal");

                    if (checkIfNotReachedTheMinimum(optimizedStops)) {
                        optimizedStops.remove(upcomingTerminalIndex);
                    }

                }
            }
        }

        /**
         * Arrived stops are always kept. An unarrived stop is kept only if some route point
         * carries its id; the inner loop adds it once per matching point.
         */
        private List<StopPoint> filterStopPointsWithoutRoute(List<StopPoint> filteredStopPoints, List<RoutePoint> originalRoute) {
            List<StopPoint> visibleStops = new ArrayList<>();

            for (StopPoint stopPoint : filteredStopPoints) {

                if (stopPoint.isReportedArrived()) {
                    visibleStops.add(stopPoint);
                    continue;
                }

                for (RoutePoint routePoint : originalRoute) {
                    if (routePoint.getStopPointId() == stopPoint.getStopPointId()) {
                        visibleStops.add(stopPoint);
                    }
                }
            }

            return visibleStops;
        }

        /**
         * Drops a trailing terminal when there are more than two stops. Example: [A,B,T] becomes
         * [A,B], while [A,T] stays as it is.
         */
        @NonNull
        private List<StopPoint> filterTerminal(@NonNull List<StopPoint> filteredStops) {
            List<StopPoint> visibleStops = new ArrayList<>();
            for (int i = 0; i < filteredStops.size(); i++) {
                StopPoint stopPoint = filteredStops.get(i);
                boolean isLastPoint = i == filteredStops.size() - 1;
                if (stopPoint.isTerminalPoint()) {
                    // a trailing terminal is shown only on short routes
                    if (!isLastPoint || filteredStops.size() <= 2) {
                        visibleStops.add(stopPoint);
                    }
                } else {
                    visibleStops.add(stopPoint);
                }
            }

            return visibleStops;
        }

        /**
         * Takes the route prefix through the first point of the last visible stop. If no point
         * matches, the whole route is returned.
         */
        private List<RoutePoint> getVisibleRoute(List<RoutePoint> route) {
            List<RoutePoint> visibleRoute = new ArrayList<>();

            if (route == null || route.isEmpty() || mVisibleStops.isEmpty()) {
                return visibleRoute;
            }

            long lastVisibleStopPointId = mVisibleStops.get(mVisibleStops.size() - 1).getStopPointId();

            for (RoutePoint routePoint : route) {
                visibleRoute.add(routePoint);
                if (routePoint.getStopPointId() == lastVisibleStopPointId) {
                    break;
                }
            }

            return visibleRoute;
        }

        /**
         * When drop-offs are hidden, only the first stop is shown. Otherwise stops without a route
         * are filtered out first, then either the hide-future-route filters run in place or the
         * simpler terminal filter is used.
         */
        @NonNull
        private List<StopPoint> getVisibleStops(List<StopPoint> stops, List<RoutePoint> route) {
            List<StopPoint> visibleStops = new ArrayList<>();
            if (stops == null || stops.isEmpty()) {
                return visibleStops;
            }
            if (isNeedToHideDO()) {
                visibleStops.add(stops.get(0));
            } else {
                visibleStops = filterStopPointsWithoutRoute(stops, route);
                if (FeatureFlags.isHideFutureRouteEnabled()) {
                    hideFutureRoute(visibleStops);
                } else {
                    visibleStops = filterTerminal(visibleStops);
                }
            }

            return visibleStops;
        }

        /**
         * Filters run in this order: terminals first, then count, then ETA, and each respects the
         * configured minimum.
         */
        private void hideFutureRoute(List<StopPoint> stops) {
            filterByTerminals(stops);
            filterByMaxQuantity(stops);
            filterByETA(stops);
        }

        List<RoutePoint> getVisibleRoute() {
            return mVisibleRoute;
        }

        List<StopPoint> getVisibleStops() {
            return mVisibleStops;
        }
    }
}
