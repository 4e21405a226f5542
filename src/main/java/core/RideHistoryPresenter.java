package core;

import java.util.Collections;
import java.util.List;

import via.driver.general.ViaDriverApp;
import via.driver.model.history.Ride;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.history.GetRideHistoryResponse;
import via.driver.network.via.GetRideHistoryRequestBody;
import via.driver.network.via.ViaService;

/**
 * Loads the driver's ride history from the server and hands the result to its view.
 */
public class RideHistoryPresenter {

    /**
     * The view that shows the history: told the rides once loaded, or the error.
     */
    public interface Callbacks {
        void onHistoryLoaded(List<Ride> rides);

        void onError(BaseError error);
    }

    private final Callbacks callbacks;
    private ViaService service;

    public RideHistoryPresenter(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Binds the presenter to the app's server connection; loadHistory needs it.
     */
    public void start() {
        service = ViaDriverApp.getNetworkManager().via();
    }

    /**
     * Unbinds the presenter once its view is gone: a request still under way reports to no one.
     */
    public void stop() {
        service = null;
    }

    /**
     * Requests the history. A response without rides counts as an empty history.
     */
    public void loadHistory() {
        if (service == null) {
            throw new IllegalStateException("start() must be called before loadHistory()");
        }
        service.getRideHistoryRequest(new GetRideHistoryRequestBody(), new ViaCallback<GetRideHistoryResponse>() {
            @Override
            public void onSuccess(GetRideHistoryResponse response) {
                List<Ride> rides = response.getRides();
                if (service != null) {
                    callbacks.onHistoryLoaded(rides != null ? rides : Collections.emptyList());
                }
            }

            @Override
            public void onError(BaseError error) {
                if (service != null) {
                    callbacks.onError(error);
                }
            }
        });
    }
}
