/*
 * Tracks the driver's progress along the current route and turns it into observable state.
 * Location fixes go to the snap manager, while location pairs and route snapshots arrive through
 * public methods and are stored in LiveData. Several flags (moving, navigating, arrived, live
 * tasks, rerouting) and the route identifier are combined by updateOffRouteState into an
 * OffRouteStatus, and off-route and unsnapped events are posted only on transitions. setRoute
 * installs each route response: it refreshes those flags, the wait and rest countdowns and the
 * break task, and notifyRouteUpdate hands route, stop points and location to
 * NavigationStateTracker, which computes the turn and arrival display state.
 */
package app.navigation.route;

import android.location.Location;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import via.driver.analytics.event.NavigatingToStop;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.route.Concession;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BreakTask;
import via.driver.model.task.VelveRen;
import via.driver.navigation.offroute.OffRouteEvent;
import via.driver.navigation.offroute.OffRouteStatus;
import via.driver.navigation.offroute.RecalculationType;
import via.driver.network.response.RouteResponse;

import app.common.LocationData;
import app.common.AnalyticsTracker;
import app.location.snap.SnapManager;
import driver.tasks.RouteDistanceTask;

public class NavigationManager {

    /**
     * Null until setRoute receives a non-null response; hasPickupAtNextStop, findStopPoint and
     * updateBreakTask assume it is already set.
     */
    private RouteResponse route;
    /**
     * Every flag except canWait feeds updateOffRouteState, and their setters recompute the status
     * only when the value actually changes.
     */
    private boolean moving, liveTasks, canWait, navigating, arrived, rerouting;
    /**
     * Starts non-null, so the routeIdentifier != null checks in setMoving and updateOffRouteState
     * pass until setRouteIdentifier(null) is called.
     */
    private String routeIdentifier = "";
    /**
     * Written with postValue rather than setValue, so off-route transitions can be published from
     * any thread.
     */
    private MutableLiveData<OffRouteEvent> offRouteEvents = new MutableLiveData<>();
    /**
     * waitTimer reports through goNowCallback into stopActionLiveData; restTimer reports through
     * restCallback into goNowActionLiveData.
     */
    private CountdownTimer waitTimer, restTimer;
    private CountdownTimer.CountdownCallback restCallback, goNowCallback;
    /**
     * Stop ids already reported by recordNavigatingToStop, so each stop's NavigatingToStop event
     * is dispatched once per manager instance.
     */
    private List<String> navigatingStopIds = new ArrayList<>();
    private MutableLiveData<LocationPair> locationLiveData = new MutableLiveData<>();
    private MutableLiveData<RouteSnapshot> snapshotLiveData = new MutableLiveData<>();
    private MutableLiveData<RouteResponse> routeLiveData = new MutableLiveData<>();
    private MutableLiveData<RideStatusEvent> stopActionLiveData = new MutableLiveData<>();
    private MutableLiveData<RideStatusEvent> goNowActionLiveData = new MutableLiveData<>();

    /**
     * Adapts onLocationResult to the Observer interface for a LiveData<LocationData> source.
     */
    private final Observer<LocationData> locationObserver = this::onLocationResult;

    /**
     * Last status passed to onOffRouteStateChanged; it stays null until the first change, which
     * makes notifyOffRouteChange post on that first change.
     */
    private OffRouteStatus offRouteState;

    private final Observer<ShiftStatus> shiftObserver = this::onShiftStatusChanged;

    private SnapManager locationTracker;
    private final NavigationStateTracker navigationStateTracker;

    /**
     * Must be created on the main thread: observeForever asserts it, and the LiveData setValue
     * calls made by the callbacks need it too.
     */
    public NavigationManager() {
        locationTracker = new SnapManager();
        navigationStateTracker = new NavigationStateTracker();

        initWaitTimer();
        initRestTimer();
        ViaDriverApp.getShiftManager().getShiftStatusLive().observeForever(shiftObserver);
    }

    /**
     * Ticks publish a RUNNING event carrying the elapsed milliseconds; the finish publishes
     * CANCELED or COMPLETED depending on whether the countdown was cancelled.
     */
    private void initRestTimer() {
        restCallback = new CountdownTimer.CountdownCallback() {
            @Override
            public void onTick(int elapsedMs) {
                goNowActionLiveData.setValue(new RideStatusEvent(elapsedMs));
            }

            @Override
            public void onFinish(boolean cancelled) {
                goNowActionLiveData.setValue(new RideStatusEvent(cancelled ? RideStatusEvent.RideStatus.CANCELED : RideStatusEvent.RideStatus.COMPLETED));
            }
        };

        restTimer = new CountdownTimer(restCallback);
    }

    private void updateTimers() {
        // getRoute() is re-read in the condition below, so the route field must not change between
        // these lines.
        StopPoint stopPoint = getRoute() != null ? getRoute().getCurrentStopPoint() : null;
        // Both countdowns run only at a terminal stop whose arrival is reported, that has a live
        // wait task, and while route.hasLiveTasks(true) holds; in every other case both are
        // stopped. The rest countdown uses the wait task's rest time and the wait countdown its
        // time to wait.
        if (stopPoint != null && stopPoint.isTerminalPoint() && stopPoint.isReportedArrived()
                && stopPoint.hasLiveWaitTask() && getRoute().hasLiveTasks(true)) {
            restTimer.start(stopPoint.getWaitTask().getRestTimeInMilliSeconds());
            waitTimer.start(stopPoint.getWaitTask().getTimeToWaitInMilliSeconds());
        } else {
            restTimer.stop();
            waitTimer.stop();
        }
    }

    private void initWaitTimer() {
        goNowCallback = new CountdownTimer.CountdownCallback() {
            @Override
            public void onTick(int elapsedMs) {
                stopActionLiveData.setValue(new RideStatusEvent(elapsedMs));
            }

            @Override
            public void onFinish(boolean cancelled) {

                // A cancelled countdown, or one finishing with no route, skips the go-now side
                // effects but still publishes its final status below.
                if (getRoute() != null && !cancelled) {
                    //Track GO
                    ViaDriverApp.getDriverNotificationManager().startGoNow();
                    getRoute().onGoNowActivated();

                    //Updating model
                    StopPoint stopPoint = getRoute().getCurrentStopPoint();
                    // Marks the current stop's wait task as go-active so the model reflects the
                    // go-now that was just started.
                    if (stopPoint != null && stopPoint.getWaitTask() != null) {
                        stopPoint.getWaitTask().setIsGoActive(true);
                    }
                }
                stopActionLiveData.setValue(new RideStatusEvent(cancelled ? RideStatusEvent.RideStatus.CANCELED : RideStatusEvent.RideStatus.COMPLETED));
            }
        };

        waitTimer = new CountdownTimer(goNowCallback);

    }

    /**
     * True only when the next turn-or-stop point is a stop that has pickups and whose arrival is
     * not yet reported; a turn point or a missing point gives false.
     */
    private boolean hasPickupAtNextStop() {
        boolean hasPickupAtNextStop = false;
        if (route.getNextTurnOrStopRoutePoint() != null && route.getNextTurnOrStopRoutePoint().isStopPoint()) {
            StopPoint stopPoint = findStopPoint(route.getNextTurnOrStopRoutePoint().getStopPointId());
            if (stopPoint != null && stopPoint.hasPickUps() && !stopPoint.isReportedArrived()) {
                // We have pickups at that stop point
                hasPickupAtNextStop = true;
            }
        }

        return hasPickupAtNextStop;
    }

    private void onRouteSelected(RouteSnapshot snapshot) {
        selectRoutePoint(snapshot.getSelectedPoint());
    }

    /**
     * Null fixes are dropped here so the snap manager only ever receives real locations.
     */
    private void updateLocation(Location location) {
        if (location != null) {
            locationTracker.updateLocation(location);
        }
    }

    private void onOffRouteStateChanged(OffRouteStatus state) {
        Timber.d("onOffRouteStateChanged - %s", state);
        // Both notifiers compare the old stored status with the new one, so they must run before
        // offRouteState is overwritten.
        notifyOffRouteChange(offRouteState, state);
        notifyUnsnapped(offRouteState, state);

        offRouteState = state;
    }

    /**
     * Only the OFF status acts: it stops snapping and clears live tasks, which can flip the
     * off-route status. Every other status is ignored.
     */
    private void onShiftStatusChanged(ShiftStatus shiftStatus) {
        if (shiftStatus == ShiftStatus.OFF) {
            locationTracker.stop();
            setLiveTasks(false);
        }
    }

    private void setMoving(boolean moving) {
        // When the van stops on a route with more than one point while an identifier is set,
        // rerouting is switched on before the moving flag is stored. Example: 5 route points,
        // moving becomes false, rerouting was false, so rerouting turns on, and the off-route
        // status is recomputed again if moving itself changed.
        if (!rerouting && !moving && routeIdentifier != null && this.route != null && this.route.getRoutes().size() > 1) {
            setRerouting(true);
        }

        if (this.moving != moving) {
            this.moving = moving;
            updateOffRouteState();
        }
    }

    private void setArrived(boolean arrived) {
        if (this.arrived != arrived) {
            this.arrived = arrived;
            updateOffRouteState();
        }
    }

    private void setLiveTasks(boolean liveTasks) {
        if (this.liveTasks != liveTasks) {
            this.liveTasks = liveTasks;
            updateOffRouteState();
        }
    }

    /**
     * No recompute here because canWait is not part of OffRouteStatus.
     */
    private void setCanWait(boolean canWait) {
        this.canWait = canWait;
    }

    private void setRerouting(boolean rerouting) {
        if (this.rerouting != rerouting) {
            this.rerouting = rerouting;
            updateOffRouteState();
        }
    }

    private void updateOffRouteState() {
        // Off route either while navigating and moving without having arrived, or while there is
        // an identifier and live tasks but no reroute in progress. Example: navigating=false,
        // liveTasks=true, rerouting=false gives true; once the heartbeat sets rerouting, the
        // second clause fails, so the result depends on the first.
        boolean isOffRoute = (navigating && moving && !arrived) ||
                (routeIdentifier != null && liveTasks && !rerouting);
        // A recalculation type is attached only while rerouting; notifyOffRouteChange needs it to
        // post OFF_ROUTE.
        RecalculationType recalculationType = rerouting ? RecalculationType.REROUTING : null;
        OffRouteStatus newOffRouteState = new OffRouteStatus(isOffRoute, moving, recalculationType, routeIdentifier);
        // The equals check keeps an unchanged status from producing duplicate events.
        if (!newOffRouteState.equals(offRouteState)) {
            onOffRouteStateChanged(newOffRouteState);
        }
    }

    private void selectRoutePoint(RoutePoint selectedPoint) {
        // A point that is not part of the current route is ignored, and so is any call made before
        // a route is set.
        if (route == null) return;

        List<RoutePoint> points = route.getRoutes();
        int index = points.indexOf(selectedPoint);
        if (index < 0)
            return;

        int selectedRouteIndex = index;
        route.setNextRoutePoint(selectedPoint);
        // Cleared first so it stays null when no turn-or-stop point follows the next one.
        route.setUpcomingTurnOrStopRoutePoint(null);
        // Finds the first turn-or-stop point at or after the selection. Example: points [A plain,
        // B turn, C plain, D stop], selecting A gives next = B at index 1, and the search below
        // then starts at index 2.
        for (int i = index; i < points.size(); i++) {
            RoutePoint routePoint = points.get(i);
            if (routePoint.isTurnOrStopPoint()) {
                route.setNextTurnOrStopRoutePoint(routePoint);
                selectedRouteIndex = i;
                break;
            }
        }

        if (hasPickupAtNextStop()) {
            // When the next stop has pickups, the upcoming point is that same stop rather than a
            // later one.
            route.setUpcomingTurnOrStopRoutePoint(route.getNextTurnOrStopRoutePoint());
        } else {
            // Otherwise the search resumes just past the next turn-or-stop point; in the example
            // above it scans from C and makes D the upcoming point.
            selectedRouteIndex++;
            if (route.getNextTurnOrStopRoutePoint() != null && selectedRouteIndex < points.size()) {
                for (int i = selectedRouteIndex; i < points.size(); i++) {
                    RoutePoint routePoint = points.get(i);
                    if (routePoint.isTurnOrStopPoint()) {
                        route.setUpcomingTurnOrStopRoutePoint(routePoint);
                        break;
                    }
                }
            }
        }

        // Recomputes the navigation display state right away for the new selection.
        notifyRouteUpdate();

    }

    private void notifyOffRouteChange(OffRouteStatus previousState, OffRouteStatus newState) {
        // Posts only on the first status or when the off-route flag flips. An off-route status
        // without a recalculation type is posted as ON_ROUTE with a zero string id.
        if (previousState == null || previousState.isOffRoute() != newState.isOffRoute()) {
            if (newState.isOffRoute() && newState.getRecalculationType() != null) {
                offRouteEvents.postValue(new OffRouteEvent(OffRouteEvent.OffRouteState.OFF_ROUTE, newState.getRecalculationType().getOffRouteStringId()));

            } else {
                offRouteEvents.postValue(new OffRouteEvent(OffRouteEvent.OffRouteState.ON_ROUTE, 0));
            }
        }
    }

    private void notifyUnsnapped(OffRouteStatus previousState, OffRouteStatus newState) {
        // Posts UNSNAPPED only on a transition from snapped to unsnapped; a first status (previous
        // null) never triggers it.
        if (previousState == null || previousState.isUnsnapped() || newState == null || !newState.isUnsnapped())
            return;

        offRouteEvents.postValue(new OffRouteEvent(OffRouteEvent.OffRouteState.UNSNAPPED, 0));
    }

    public boolean hasLiveTasks2() {
        // Returns the same flag as isLiveTasksActive.
        return liveTasks;
    }

    public boolean canWait() {
        return canWait;
    }

    /**
     * Requires route to be non-null.
     */
    private StopPoint findStopPoint(long stopPointId) {
        return route.getStopPointById(stopPointId);
    }

    /**
     * Runs on every route update and clears the break task unless the current arrived stop has a break
     * task.
     */
    private void updateBreakTask() {
        StopPoint stopPoint = route.getCurrentStopPoint();
        if (stopPoint != null && stopPoint.hasBreakTask() && stopPoint.isReportedArrived()) {
            BreakTask breakTask = stopPoint.getBreakTask();
            ViaDriverApp.getShiftManager().setBreakTask(breakTask);
        } else {
            ViaDriverApp.getShiftManager().clearBreakTask();
        }
    }
    public void onLocationResult(LocationData data) {
        // Only SUCCESS with a location reaches the snap manager; missing permission or location is
        // just logged, and any other state does nothing.
        switch (data.getState()) {
            case SUCCESS:
                if (data.getLocation() != null) {
                    updateLocation(data.getLocation());
                }
                break;
            case NO_PERMISSION:
            case NO_LOCATION:
                Timber.d("onLocationData: %s", data.getState());
                break;
        }
    }

    public void onLocationPair(LocationPair pair){
        // Movement is applied first so the off-route status is current, and the pair is stored
        // before notifyRouteUpdate, which reads its previous location.
        setMoving(pair.isMoving());
        locationLiveData.setValue(pair);
        notifyRouteUpdate();
    }

    public void onRouteSnapshot(RouteSnapshot routeSnapshot) {
        // Stored before the selection work so notifyRouteUpdate can read this snapshot's stop
        // points.
        snapshotLiveData.setValue(routeSnapshot);

        if (routeSnapshot.getSelectedPoint() != null) {
            // Selection runs as a RouteDistanceTask on AsyncTask's serial executor with
            // onRouteSelected as its callback; the route passed is the one held when this call is
            // made.
            new RouteDistanceTask(route, () -> onRouteSelected(routeSnapshot)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    public void setNavigating(boolean navigating, String routeId) {
        if (this.navigating != navigating) {
            // Turning navigation on always recomputes; turning it off recomputes only when routeId
            // equals the current identifier. Example: true to false with routeId "r2" while the
            // identifier is "r1" changes the flag without publishing a new status.
            boolean shouldUpdateOffRoute = navigating || Objects.equals(routeIdentifier, routeId);
            this.navigating = navigating;
            if (shouldUpdateOffRoute) {
                updateOffRouteState();
            }
        }
        // A null routeId clears the identifier, which also switches off rerouting.
        if (routeId == null) {
            setRouteIdentifier(null);
        }
    }

    public void setRoute(RouteResponse routeResponse) {
        // The previous route absorbs the new response before it is replaced.
        if (route != null) {
            route.updateExtendedModel(routeResponse);
        }
        // The turn distance is reset even when the response is null; a null response changes
        // nothing else.
        navigationStateTracker.resetDistance();
        if (routeResponse != null) {
            routeResponse.init();
            // Arrived is true only when the response has a current stop whose arrival has been
            // reported.
            setArrived(routeResponse.getCurrentStopPoint() != null && routeResponse.getCurrentStopPoint().isReportedArrived());

            setLiveTasks(routeResponse.hasLiveTasksBasedOnShiftMode());

            StopPoint currentStopPoint = routeResponse.getCurrentStopPoint();
            // Waiting is offered only at a current stop that is neither the terminal point nor
            // holds a break task.
            setCanWait(currentStopPoint != null
                    && !currentStopPoint.isTerminalPoint()
                    && !currentStopPoint.hasBreakTask());


            setRouteIdentifier(routeResponse.getRouteIdentifier());

            if (currentStopPoint != null) {
                recordNavigatingToStop(currentStopPoint);
            }

            // Assigned before updateTimers and updateBreakTask because both read the route field
            // rather than the response.
            route = routeResponse;
            updateTimers();
            updateBreakTask();

            // The snap manager gets the new route points before observers are told about the
            // route.
            locationTracker.setRoute(routeResponse.getRoutes());
            routeLiveData.setValue(route);
        }
    }


    /**
     * The heartbeat's word on the route: while the van is off route the server reroutes it.
     */
    public void updateOffRoute(boolean offRoute, String routeIdentifier) {
        // Rerouting is set before the identifier; a null identifier then forces rerouting back
        // off, whatever offRoute was.
        setRerouting(offRoute);
        setRouteIdentifier(routeIdentifier);
    }

    public void setRouteIdentifier(String routeIdentifier) {
        // Equal values, including two nulls, are a no-op. With a null value, setRerouting(false)
        // may already publish a status before the recompute below.
        if (!Objects.equals(routeIdentifier, this.routeIdentifier)) {
            this.routeIdentifier = routeIdentifier;
            if (routeIdentifier == null) {
                setRerouting(false);
            }
            updateOffRouteState();
        }
    }

    public void notifyRouteUpdate() {
        // Without a snapshot an empty stop list is passed; the tracker returns early while the
        // route, its next points or the location are missing.
        navigationStateTracker.update(route,
                snapshotLiveData.getValue() != null ? snapshotLiveData.getValue().getStopPoints() : new ArrayList<>(),
                locationLiveData.getValue() != null ? locationLiveData.getValue().getPreviousLocation() : null);
    }

    void recordNavigatingToStop(StopPoint stopPoint) {
        // Stop ids are kept as strings, the form the analytics event takes.
        String analyticsStopId = String.valueOf(stopPoint.getStopPointId());

        if (navigatingStopIds.contains(analyticsStopId)) return;

        boolean requiredWheelchair = false;

        for (VelveRen velveRen : stopPoint.getRiderTasks()) {
            // A rider counts as needing wheelchair access if the ride is wheelchair accessible or
            // carries an ACCESSIBLE or DISABLED concession; the first match ends the scan.
            if (velveRen.getRideDetails().isWheelchairAccessible()) {
                requiredWheelchair = true;
                break;
            }

            List<String> concessions = velveRen.getRideDetails().getConcessionsV2();
            if (concessions != null) {
                for (String concessionCode : concessions) {
                    Concession concession = Concession.Companion.toConcession(concessionCode);
                    if (concession == Concession.ACCESSIBLE || concession == Concession.DISABLED) {
                        requiredWheelchair = true;
                        // This break leaves only the concession loop, so the scan continues with
                        // the next rider.
                        break;
                    }
                }
            }
        }
        AnalyticsTracker.getInstance().dispatchEvent(new NavigatingToStop(analyticsStopId, requiredWheelchair));
        // Recorded only after dispatch, so a second call for the same stop sends nothing.
        navigatingStopIds.add(analyticsStopId);
    }

    public void clearRoute() {
        // The route object stays in place with its contents cleared; the flags, timers and
        // LiveData values are not reset.
        navigationStateTracker.resetDistance();
        if (route != null) {
            route.clear();
        }
    }


    public LiveData<NavigationState> getNavigationStateLiveData() {
        return navigationStateTracker.getStateLiveData();
    }

    public float getDistanceToTurn() {
        return navigationStateTracker.getDistanceToTurn();
    }

    public ArrivalState getState() {
        return navigationStateTracker.getState();
    }

    public LiveData<LocationPair> getLocationLiveData() {
        return locationLiveData;
    }

    public int getNumberOfRidersToPickup() {
        return route != null ? route.getNumberOfRidersToPickup() : 0;
    }

    public LiveData<OffRouteEvent> getOffRouteEvents() {
        return offRouteEvents;
    }

    public LiveData<RideStatusEvent> getGoNowActionLiveData() {
        return goNowActionLiveData;
    }

    public RouteResponse getRoute() {
        return route;
    }

    public LiveData<RouteResponse> getRouteLiveData() {
        return routeLiveData;
    }

    public LiveData<RouteSnapshot> getSnapshotLiveData() {
        return snapshotLiveData;
    }

    public Location getLocation() {
        // Returns the previous location of the last pair, which is also the location
        // notifyRouteUpdate passes to the tracker.
        return getLocationLiveData().getValue() != null ? getLocationLiveData().getValue().getPreviousLocation() : null;
    }

    public LiveData<RideStatusEvent> getStopActionLiveData() {
        return stopActionLiveData;
    }

    public boolean hasEmptyVan() {
        // With no route the van counts as empty.
        return route == null || route.hasEmptyVan();
    }

    public boolean hasLiveTasksFor(boolean applyModeToLiveTasks) {
        return route != null && route.hasLiveTasks(applyModeToLiveTasks);
    }

    public boolean hasLiveTasksWith(boolean considerStartOfDay, boolean considerModes) {
        return route != null && route.hasLiveTasks(considerStartOfDay, considerModes);
    }

    public boolean isLiveTasksActive() {
        return liveTasks;
    }

}
