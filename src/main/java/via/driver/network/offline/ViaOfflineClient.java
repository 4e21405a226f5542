package via.driver.network.offline;

import app.maps.NavigationGeoUtils;

import app.task.DropOffItem;
import app.task.PickUpItem;

import events.StopPointUpdateEvent;

import java.util.ArrayList;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.route.RoutePoint;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.IOfflineBulkHandler;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaBaseResponse;
import via.driver.network.response.RouteResponse;

import app.common.LocationMode;

/**
 * This client is responsible for <b>updating VIA data in offline mode</b>.
 * Each offline request is applied to a copy of the stored route, which is then stored again.
 * */
public class ViaOfflineClient extends BaseOfflineClient {

    public ViaOfflineClient(IOfflineBulkHandler iOfflineBulkHandler) {
        super(iOfflineBulkHandler);
    }

    @Override
    public ViaBaseResponse handleRequest(ViaBaseRequest request) {
        // Wraps the raw request so both entry points share one handling path.
        return this.handleRequest(new OfflineRequestData(request));
    }

    /**
     * Handle offline request - update the stored route
     * @param requestData the data needed to handle the request
     */
    public ViaBaseResponse handleRequest(OfflineRequestData requestData) {
        ViaBaseResponse result = new ViaBaseResponse();

        // A request with no type gets an empty response and the stored route is left untouched.
        if (requestData.getRequestType() == null) {
            Timber.e("Unrecognized offline event - Bad implementation?");
            return result;
        }

        //Getting actual route from notification manager
        RouteResponse actualRoute = ViaDriverApp.getNavigationManager().getRoute();
        // With no stored route there is nothing to edit, so an empty response is returned.
        if (actualRoute == null) {
            Timber.e("Can't handle offline request because route data is null");
            return result;
        }

        //Cloning route from notification manager so we could edit it
        RouteResponse offlineRoute = new RouteResponse(actualRoute, true);
        // The edited copy gets its own generated identifier before it is stored back.
        offlineRoute.generateCustomRouteIdentifier();

        // Every update handler below reads the current stop point without a null check, so this
        // guard must run before the switch.
        if (offlineRoute.getCurrentStopPoint() == null) {
            AppContext.getApp().logException(new Exception("Failed to update oldRoute in offline mode - current stop point is null"));
            return result;
        }

        /*
        * update stop point according to request type
        * */
        switch (requestData.getRequestType()) {
            case UpdateWaitTask:
                updateWaitTask(requestData, offlineRoute);
                break;
            case UpdatePickUp:
                updatePickUpTask(requestData, offlineRoute);
                break;
            case UpdateDropOff:
                updateDropOffTask(requestData, offlineRoute);
                break;
            // Both types go through the arrival update. Request types not listed here still have
            // the copied route stored back, unedited apart from the new identifier.
            case UpdateStopPointStatus:
            case AtStopPoint:
                updateImHere(requestData, offlineRoute);
                break;
        }

        // The handlers may have removed the current stop point, so it is read again and
        // null-checked.
        StopPoint OfflineCurrentStopPoint = offlineRoute.getCurrentStopPoint();
        LocationMode locationMode = ViaDriverApp.getLocationSource().getLocationMode();
        // Only in HB_SIMULATION mode does the tracked location jump to the locality of the stop
        // just reported as arrived.
        if (locationMode == LocationMode.HB_SIMULATION && OfflineCurrentStopPoint != null
                && OfflineCurrentStopPoint.isReportedArrived()) {
            ViaDriverApp.getLocationSource().onSimulatedLocation(NavigationGeoUtils.createHeartbeatLocation(OfflineCurrentStopPoint.getStopLocation().getLocality(), 0.0));
        }

        //If offline request ended the route, we clear it
        if (!offlineRoute.hasLiveTasks(false)) {
            offlineRoute.clear();
        }

        //Updated route is handed back to the notification manager
        ViaDriverApp.getNavigationManager().setRoute(offlineRoute);
        // Callers get an empty ViaBaseResponse on every path, including failures.
        return result;
    }

    /**
     * Completes the current stop point's wait task. The task id is used only in the log message;
     * the wait task is not matched by id.
     */
    private void updateWaitTask(OfflineRequestData requestData, RouteResponse routeStatus) {
        //Getting required data from request
        long taskId = requestData.getTaskId();

        //Getting the wait task of the current stop point
        BaseTask waitTask = routeStatus.getCurrentStopPoint().getWaitTask();

        // Found wait task - marking it as completed
        if (waitTask != null) {
            waitTask.setStatus(TaskStatus.COMPLETED);
        }
        // Didn't find wait task - Log error
        else {
            Timber.e("Error: failed to find wait task with id %1$s in offline route", taskId);
        }

       // Runs even when no wait task was found, so a stop point with no live tasks left is removed
       // anyway.
       convertCurrentStopPointToRoutePointIfNeeded(routeStatus);
    }

    private void updatePickUpTask(OfflineRequestData requestData, RouteResponse routeStatus) {
        //Getting required data from request
        long taskId = requestData.getTaskId();

        //Looking for pickup task matching request id
        PickUpTask matchedPickUpTask = null;
        for (PickUpTask currPickUpTask : routeStatus.getCurrentStopPoint().getPickups()) {
            if (currPickUpTask.getTaskId() == taskId) {
                matchedPickUpTask = currPickUpTask;
                break;
            }
        }

        // Found matching task - Setting task status according to request
        if (matchedPickUpTask != null) {
            matchedPickUpTask.setStatus(requestData.getTaskStatus());
            // A no-show also removes the drop-off for the same ride from the route.
            if (matchedPickUpTask.getStatus() == TaskStatus.NO_SHOW) {
                routeStatus.removeDropoffTask(matchedPickUpTask.getRideId());
            }
        }
        // Didn't find matching task - Log error
        else {
            Timber.e("Error: failed to find pickup task with id %1$s in offline route", taskId);
        }

        // Runs after the drop-off removal, so a stop point emptied by it is removed too.
        final boolean shouldRemoveCurrentStopPoint = convertCurrentStopPointToRoutePointIfNeeded(routeStatus);

        // If the stop point that is now current is terminal, the route points before it are
        // trimmed. An emptied route list is rebuilt from that stop point.
        if(matchedPickUpTask != null && matchedPickUpTask.getStatus() == TaskStatus.NO_SHOW &&
                routeStatus.getCurrentStopPoint() != null && routeStatus.getCurrentStopPoint().isTerminalPoint()){
            removeRoutePointsUntilCurrentStopPoint(routeStatus);
            if (routeStatus.getRoutes().isEmpty()){
                routeStatus.createRouteFromCurrentStopPoint();
            }
        }

        //Posting update event
        AppContext.getAppAdapter().post(new PickUpItem(matchedPickUpTask, shouldRemoveCurrentStopPoint));
    }

    private void updateDropOffTask(OfflineRequestData requestData, RouteResponse routeStatus) {
        //Getting required data from request
        long taskId = requestData.getTaskId();

        //Looking for drop-off task matching request id
        DropOffTask matchedDropOffTask = null;
        // The first pickup with the same task id wins; later duplicates are ignored.
        for (DropOffTask currDropOffTask : routeStatus.getCurrentStopPoint().getDropoffs()) {
            if (currDropOffTask.getTaskId() == taskId) {
                matchedDropOffTask = currDropOffTask;
                break;
            }
        }

        // Found matching task - Setting task status according to request
        if (matchedDropOffTask != null) {
            matchedDropOffTask.setStatus(requestData.getTaskStatus());
        }
        // Didn't find matching task - Log error
        else {
            Timber.e("Error: failed to find drop-off task with id %1$s in offline route", taskId);
        }

        boolean shouldRemoveCurrentStopPoint = convertCurrentStopPointToRoutePointIfNeeded(routeStatus);

        //Posting update event
        AppContext.getAppAdapter().post(new DropOffItem(matchedDropOffTask, shouldRemoveCurrentStopPoint));
    }

    /**
     * Long.parseLong throws NumberFormatException on a null or non-numeric stop point id, and
     * nothing here catches it.
     */
    private void updateImHere(OfflineRequestData requestData, RouteResponse routeStatus) {
        //Getting required data from request
        long stopPointId = Long.parseLong(requestData.getStopPointId());

        //Checking whether the current stop point matches the request id
        boolean foundMatchingStopPointId = stopPointId == routeStatus.getCurrentStopPoint().getStopPointId();

        // Found matching stop point - Setting status according to request
        if (foundMatchingStopPointId) {
            // On arrival, route points before the stop are dropped and the stop is flagged as
            // arrived.
            removeRoutePointsUntilCurrentStopPoint(routeStatus);
            routeStatus.getCurrentStopPoint().setReportedArrived(true);

            // Keeps a terminal stop reachable when trimming has left no route points at all.
            if (routeStatus.getRoutes().size() == 0 && routeStatus.getCurrentStopPoint().isTerminalPoint()) {
            	routeStatus.getRoutes().add(new RoutePoint(routeStatus.getCurrentStopPoint()));
            }
        }
        // Didn't find matching stop point - Log error
        else {
            Timber.e("Error: failed to update stop point with id %1$s in offline route", stopPointId);
        }

        //Posting update event
        AppContext.getAppAdapter().post(new StopPointUpdateEvent());
    }

    /**
     * Removes the route points preceding the current stop point. This does not remove the current stop point.
     * @param currentRoute the route to modify
     */
    private static void removeRoutePointsUntilCurrentStopPoint(RouteResponse currentRoute){
        final ArrayList<RoutePoint> routePoints = currentRoute.getRoutePointsUntilCurrentStopPoint();
        final int indexOfTillCurrentStopPoint = routePoints.size() - 1;

        // Removal happens only when the list holds at least two points. For example, size 3 gives
        // index 2 and everything listed is removed, while size 0 or 1 removes nothing.
        if(indexOfTillCurrentStopPoint > 0){
            currentRoute.getRoutes().removeAll(routePoints);
        }
    }

    /**
     * Checks if we should convert the current stop point into a route point, this method modifies the route
     * @param currentRoute the route to modify
     * @return true if the current stop point has been converted into a route point
     */
    private static boolean convertCurrentStopPointToRoutePointIfNeeded(RouteResponse currentRoute){
        // A null current stop point gives false and leaves the route unchanged.
        boolean shouldRemoveCurrentStopPoint = (currentRoute.getCurrentStopPoint() != null) &&
                (!currentRoute.getCurrentStopPoint().hasLiveTasks()); //Checking if the last remaining task was completed
        if(shouldRemoveCurrentStopPoint){
            currentRoute.removeStopPoint(currentRoute.getCurrentStopPoint());
        }
        return shouldRemoveCurrentStopPoint;
    }
}
