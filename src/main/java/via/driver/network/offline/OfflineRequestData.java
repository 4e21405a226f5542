/*
 * Records what the offline layer keeps from a request: its URL path and a type chosen by matching
 * that path. It also keeps the decoded body and, for some types, a task id, stop id or task
 * status. The request-based constructor checks path fragments in a fixed order, so the first
 * fragment that matches wins. A path that matches none leaves the type and body null. The second
 * constructor builds the same record from explicit values, with no request, path or body.
 */
package via.driver.network.offline;

import via.driver.model.task.TaskStatus;
import via.driver.network.BaseRequestBody;
import via.driver.network.NetworkUtil;
import via.driver.network.ViaBaseRequest;
import via.driver.network.via.AtStopPointRequestBody;
import via.driver.network.via.UpdateDropOffTaskRequestBody;
import via.driver.network.via.UpdatePickUpTaskRequestBody;
import via.driver.network.via.UpdateWaitTaskRequestBody;
import via.driver.v2.network.plan.DropOffAllRequestBody;
import via.driver.v2.network.plan.RiderTasksRequestBody;
import via.driver.v2.network.plan.UnexpectedRideTaskRequestBody;
import via.driver.v2.network.plan.UpdateBreakWaitRequestBody;
import via.driver.v2.network.plan.UpdatePassengersCountRequestBody;
import via.driver.v2.network.plan.UpdateStopStatusRequestBody;

/**
 * Offline's request data to keep.
 */
public class OfflineRequestData {
    /**
     * Null when the path matches none of the known fragments.
     */
    private OfflineCompatibleRequestType mRequestType;
    private String mRequestPath;
    /**
     * Stays 0 for types that carry no task id, such as the stop and planx requests.
     */
    private long  mTaskId;
    /**
     * Kept as text. The arrived-at-stop branch converts a numeric id with String.valueOf, while
     * the stop-status branch stores the body's id as it is.
     */
    private String mStopPointId;
    private BaseRequestBody mRequestBody;
    /**
     * Set only by the route pickup and dropoff branches and by the explicit constructor, and null
     * otherwise.
     */
    private TaskStatus mTaskStatus;

    OfflineRequestData(ViaBaseRequest request) {
        init(request);
    }

    private void init(ViaBaseRequest request) {
        // Uses only the path of the underlying request URL, so the host and query string take no
        // part in the matching below.
        mRequestPath = request.getCall().request().url().url().getPath();

        if (mRequestPath.contains("ops/driver/route/task/pickup/update")) {
            mRequestType = OfflineCompatibleRequestType.UpdatePickUp;
            // The body is read back from the request as the class that matches this path. Its task
            // id and new status are copied into fields that the getters expose.
            UpdatePickUpTaskRequestBody body = NetworkUtil.getRequestBody(request, UpdatePickUpTaskRequestBody.class);
            mRequestBody = body;
            mTaskId = body.getTaskId();
            mTaskStatus = body.getNewStatusEnum();
        } else if (mRequestPath.contains("ops/driver/route/task/dropoff/update")) {
            mRequestType = OfflineCompatibleRequestType.UpdateDropOff;
            UpdateDropOffTaskRequestBody body = NetworkUtil.getRequestBody(request, UpdateDropOffTaskRequestBody.class);
            mRequestBody = body;
            mTaskId = body.getTaskId();
            mTaskStatus = body.getNewStatusEnum();
        } else if (mRequestPath.contains("ops/driver/route/task/wait/update")) {
            mRequestType = OfflineCompatibleRequestType.UpdateWaitTask;
            UpdateWaitTaskRequestBody body = NetworkUtil.getRequestBody(request, UpdateWaitTaskRequestBody.class);
            mRequestBody = body;
            mTaskId = body.getTaskId();

        } else if (mRequestPath.contains("ops/driver/route/stop/arrived")) {
            mRequestType = OfflineCompatibleRequestType.AtStopPoint;
            AtStopPointRequestBody body = NetworkUtil.getRequestBody(request, AtStopPointRequestBody.class);
            mRequestBody = body;
            mStopPointId = String.valueOf(body.getStopPointId());
        } else if (mRequestPath.contains("driver/planx/plan/executor/updateStopStatus")) {
            mRequestType = OfflineCompatibleRequestType.UpdateStopPointStatus;
            UpdateStopStatusRequestBody body = NetworkUtil.getRequestBody(request, UpdateStopStatusRequestBody.class);
            mRequestBody = body;
            mStopPointId = body.getStopId();
        } else if (mRequestPath.contains("driver/planx/plan/executor/dropoffAll")) {
            mRequestType = OfflineCompatibleRequestType.DropoffAll;
            DropOffAllRequestBody body = NetworkUtil.getRequestBody(request, DropOffAllRequestBody.class);
            mRequestBody = body;
        } else if (mRequestPath.contains("driver/planx/plan/executor/pickup") ||
                mRequestPath.contains("driver/planx/plan/executor/dropoff")) {

            // Planx pickup and dropoff share the rider-tasks body and differ only in type. No task
            // id or status is set, so getTaskId returns 0 and getTaskStatus returns null.
            mRequestType = mRequestPath.contains("driver/planx/plan/executor/pickup") ?
                    OfflineCompatibleRequestType.UpdatePickUp :
                    OfflineCompatibleRequestType.UpdateDropOff;

            RiderTasksRequestBody body = NetworkUtil.getRequestBody(request, RiderTasksRequestBody.class);
            mRequestBody = body;
        } else if (mRequestPath.contains("driver/planx/plan/executor/unexpectedRideTask")) {
            mRequestType = OfflineCompatibleRequestType.UnexpectedRideTask;
            UnexpectedRideTaskRequestBody body = NetworkUtil.getRequestBody(request, UnexpectedRideTaskRequestBody.class);
            mRequestBody = body;
        } else if (mRequestPath.contains("driver/planx/plan/executor/updateBreakWait")) {
            mRequestType = OfflineCompatibleRequestType.UpdateBreakWait;
            UpdateBreakWaitRequestBody body = NetworkUtil.getRequestBody(request, UpdateBreakWaitRequestBody.class);
            mRequestBody = body;
        } else if (mRequestPath.contains("driver/planx/plan/executor/updatePassengersCount")) {
            mRequestType = OfflineCompatibleRequestType.UpdatePassengersCount;
            UpdatePassengersCountRequestBody body = NetworkUtil.getRequestBody(request, UpdatePassengersCountRequestBody.class);
            mRequestBody = body;
        }

    }

    public String getRequestPath() {
        return mRequestPath;
    }

    public OfflineCompatibleRequestType getRequestType() {
        return mRequestType;
    }

    public BaseRequestBody getRequestBody() {
        return mRequestBody;
    }

    public String getStopPointId() {
        return mStopPointId;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public TaskStatus getTaskStatus() {
        return mTaskStatus;
    }

    /**
     * Builds a record straight from values, without a request. The path and body stay null, and
     * stopId1 is always turned into text, so 42 becomes "42".
     */
    public OfflineRequestData(OfflineCompatibleRequestType requestType, long taskId, long stopId1,
                              TaskStatus taskStatus) {

        this.mRequestType = requestType;
        this.mTaskId = taskId;
        this.mStopPointId = String.valueOf(stopId1);
        this.mTaskStatus = taskStatus;
    }

    /**
     * The currently supported offline compatible request types
     */
    public enum OfflineCompatibleRequestType {
        /**
         * UpdatePickUp and UpdateDropOff are assigned both for the route task paths and for the
         * planx executor paths.
         */
        UpdatePickUp("PICKUP"),
        UpdateDropOff("DROPOFF"),
        UpdateWaitTask("WAIT"),
        AtStopPoint("ARRIVED_AT_STOP"),
        UpdateStopPointStatus("UPDATE_STOP_STATUS"),
        DropoffAll("DROPOFF_ALL"),
        UnexpectedRideTask("UNEXPECTED_RIDE_TASK"),
        UpdateBreakWait("UPDATE_BREAK_WAIT"),
        UpdatePassengersCount("UPDATE_PASSENGERS_COUNT");

        OfflineCompatibleRequestType(String action) {
            this.action = action;
        }
        String action;
        /**
         * Returns the action string passed to this constant's constructor, for example
         * "ARRIVED_AT_STOP" for AtStopPoint.
         */
        public String getAction() {
            return action;
        }
    }
}
