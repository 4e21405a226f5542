/*
 * Sends driver task actions to the server and reports each outcome to the TaskView. Every action
 * builds a request body, calls the network client with a callback, and forwards success or failure
 * to the matching view method. attach adds the view as a CallRiderManager listener and detach
 * removes it. Offer cancellation shares a counter across its callbacks so that completion is
 * reported once all requests have been accounted for.
 */
package app.core;

import java.util.List;

import timber.log.Timber;

import app.common.AnalyticsTracker;
import app.common.CallRiderManager;
import app.common.EventParams;
import res.Strings;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.via.CancelOfferRequestBody;
import via.driver.network.via.LogoutRequestBody;
import via.driver.network.via.UpdateDropOffTaskRequestBody;
import via.driver.network.via.UpdatePickUpTaskRequestBody;
import via.driver.network.via.UpdateWaitTaskRequestBody;
import via.driver.ui.fragment.auth.AuthenticationManager;

/**
 * All results reach the screen through the inherited view field, from inside network callbacks.
 */
public class TaskPresenter extends BasePresenter<TaskPresenter.TaskView> implements TaskActionListener {

    /**
     * Number of cancel requests in the current batch still awaiting a counted result; set by
     * onPickUpTasks and lowered by decrementPendingCount.
     */
    private int pendingCancelCount;

    public TaskPresenter(TaskView view) {
        super(view);
    }

    @Override
    public void attach() {
        CallRiderManager.getInstance().addListener(view);
    }

    @Override
    public void detach() {
        CallRiderManager.getInstance().removeListener(view);
    }

    @Override
    public void onPickUpTasks(List<PickUpTask> tasks) {
        // The count is set to the list size before any request goes out, and a new call overwrites
        // it. With an empty list it is 0, no request is sent and onCancelOffersComplete is not
        // called.
        pendingCancelCount = tasks.size();
        for (PickUpTask offer : tasks) {
            // Each offer is flagged as cancelled by the driver before its cancel request is sent.
            offer.setCancelledByDriver(true);
            CancelOfferRequestBody body = new CancelOfferRequestBody(offer.getRideId());
            ViaDriverApp.getNetworkManager().via().cancelOfferRequest(body, new ViaCallback<ViaBaseResponse>() {
                @Override
                public void onSuccess(ViaBaseResponse response) {
                    decrementPendingCount();
                }

                @Override
                public void onError(BaseError error) {
                    // When the config says to ignore cancel errors, a failure counts as done;
                    // otherwise the view gets the error message and the count stays up, so
                    // completion is not reported for this batch.
                    if (AppContext.getConfigAdapter().shouldIgnoreCancelErrors()) {
                        decrementPendingCount();
                    } else {
                        view.onCancelOffersError(error.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void updateStatus(final long rideId, final long taskId, final long stopId, final TaskStatus status) {
        // The view's update callback receives the stop id and the requested status.
        UpdatePickUpTaskRequestBody body = new UpdatePickUpTaskRequestBody(rideId, taskId, stopId, status);
        ViaDriverApp.getNetworkManager().via().updatePickUpTaskRequest(body, new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                view.onPickUpUpdated(stopId, status);
            }
            @Override
            public void onError(BaseError error) {
                view.onPickUpError(error);
            }
        });

    }

    /**
     * Logs the driver out: sends the analytics event with city and driver ids, fires a logout
     * request whose callbacks do nothing, then notifies the view and logs out of
     * AuthenticationManager right away, without waiting for the server's response.
     */
    @Override
    public void refresh() {
        Timber.tag("CognitoFlow").d("onLogoutClick");
        Timber.d("onLogoutClick");
        AnalyticsTracker.getInstance().sendEvent(Strings.eventLogout,
                new EventParams.ParamsBuilder()
                        .putResource(Strings.paramCityId, ViaDriverApp.getConfigStore().getConfig().getCityId())
                        .putResourceValue(Strings.paramAction, Strings.actionLogout)
                        .putResource(Strings.paramDriverId, AppContext.getConfigAdapter().getDriverId()));

        ViaDriverApp.getNetworkManager().via().logoutRequest(new LogoutRequestBody(), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                // do nothing
            }

            @Override
            public void onError(BaseError error) {
                // do nothing
            }
        });
        view.onLoggedOut();
        AuthenticationManager.getInstance().logout();
    }

    @Override
    public void removeTask(final long taskId) {
        // Success and failure both report back with the task id.
        UpdateWaitTaskRequestBody body = new UpdateWaitTaskRequestBody(taskId);
        ViaDriverApp.getNetworkManager().via().updateWaitTaskRequest(body, new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                view.onWaitTaskUpdated(taskId);
            }

            @Override
            public void onError(BaseError error) {
                view.onWaitTaskError(error, taskId);
            }
        });

    }

    @Override
    public void updateTask(Long rideId, Long taskId, Long riderId, TaskStatus status, Boolean isCharterStop, String stopCode) {
        // On success the view gets the rider id and status that were sent.
        UpdateDropOffTaskRequestBody body = new UpdateDropOffTaskRequestBody(rideId, taskId, riderId, status, isCharterStop, stopCode);
        ViaDriverApp.getNetworkManager().via().updateDropOffTaskRequest(body, new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                view.onDropOffUpdated(riderId, status);
            }

            @Override
            public void onError(BaseError error) {
                view.onDropOffError(error);
            }
        });
    }

    /**
     * Reports completion only when the count reaches exactly 0. Example: three offers go 3, 2, 1,
     * 0, so onCancelOffersComplete fires once, after the last counted response.
     */
    private void decrementPendingCount() {
        pendingCancelCount--;
        if (pendingCancelCount == 0) {
            view.onCancelOffersComplete();
        }
    }

    /**
     * Callbacks the presenter drives; it also serves as the CallRiderManager listener through
     * RideListener.
     */
    public interface TaskView extends VelveRenViewModel.RideListener {
        void onLoggedOut();

        void onWaitTaskUpdated(long waitTaskId);

        void onWaitTaskError(BaseError error, long waitTaskId);

        void onDropOffError(BaseError error);

        void onDropOffUpdated(long riderId, TaskStatus status);

        void onPickUpError(BaseError error);

        void onCancelOffersComplete();

        void onCancelOffersError(String message);

        void onPickUpUpdated(long stopId, TaskStatus status);
    }
}
