/*
 * Exposes the connectivity monitor's status as LiveData for a banner and logs each change to
 * analytics. The constructor seeds the LiveData with the current status and subscribes as a
 * listener, and onCleared unsubscribes so the monitor stops calling into a cleared model.
 */
package via.driver.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.res.ResourceIds2;

import via.driver.general.ViaDriverApp;
import via.driver.model.network.ConnectivityStatus;

import app.common.AnalyticsTracker;

public class ConnectivityBannerViewModel extends ViewModel implements ConnectivityMonitor.IConnectivityStatusChange {

    private final MutableLiveData<ConnectivityStatus> mConnectivityStatusLiveData = new MutableLiveData<>();

    public ConnectivityBannerViewModel() {
        super();
        // postValue may be called from any thread, which matters because status changes can arrive
        // off the main thread.
        mConnectivityStatusLiveData.postValue(ViaDriverApp.getConnectivityMonitor().getConnectivityStatus());
        ViaDriverApp.getConnectivityMonitor().addConnectivityStatusListener(this);
    }


    /**
     * Returns 0 for CONNECTED or any other state, so only the two loss states map to a text id.
     */
    private int getDisplayedTextResId(ConnectivityStatus.ConnectivityState connectivityState) {
        switch (connectivityState) {
            case NO_INTERNET_CONNECTION:
                return ResourceIds2.no_internet_connection;
            case NO_VIA_SERVER_RESPONSE:
                return ResourceIds2.no_server_response;
            default:
                return 0;
        }
    }


    public LiveData<ConnectivityStatus> getConnectivityStatusLiveData() {
        return mConnectivityStatusLiveData;
    }


    public void logConnectionStateEvent(ConnectivityStatus connectivityStatus) {
        ConnectivityStatus.ConnectivityState connectivityState = connectivityStatus.getCurrentConnectivityStatus();
        boolean isConnectionLost = connectivityState != ConnectivityStatus.ConnectivityState.CONNECTED;
        // Any state other than NO_INTERNET_CONNECTION, including CONNECTED, is tagged as a server
        // connection event.
        int eventId = connectivityState == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION ? ResourceIds2.connection_type_internet : ResourceIds2.connection_type_server;
        AnalyticsTracker.getInstance().logLocationEvent(isConnectionLost, eventId, getDisplayedTextResId(connectivityState));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ViaDriverApp.getConnectivityMonitor().removeConnectivityStatusListener(this);
    }

    @Override
    public void onConnectivityStatusChanged(ConnectivityStatus connectivityStatus) {
        mConnectivityStatusLiveData.postValue(connectivityStatus);
        logConnectionStateEvent(connectivityStatus);
    }
}
