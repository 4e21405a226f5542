package via.driver.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.model.network.ConnectivityStatus;

/**
 * Monitor device connectivity to Internet and VIA server, giving ability to add listeners to connectivity status changes.
 */
public final class ConnectivityMonitor extends ConnectivityManager.NetworkCallback {


    /**
     * Applies its state only after the debounce delay. run executes on the Timer's own background
     * thread, so listeners get that change off the main thread.
     */
    class ChangeConnectivityStatusTimerTask extends TimerTask {
        ConnectivityStatus.ConnectivityState mNewConnectivityStateAfterTimerEnds;

        ChangeConnectivityStatusTimerTask(ConnectivityStatus.ConnectivityState newConnectivityStateAfterTimerEnds) {
            mNewConnectivityStateAfterTimerEnds = newConnectivityStateAfterTimerEnds;
        }

        //TimerTask method
        @Override
        public void run() {
            synchronized (ConnectivityMonitor.this) {
                // A wait cancelled by onConnected while this task was starting leaves the status as is.
                if (mIsWaitUntilShowingOfflineBannerTimerRunning) {
                    onConnectivityStatusChanged(mNewConnectivityStateAfterTimerEnds);
                }
            }
        }
    }

    private boolean mIsWaitUntilShowingOfflineBannerTimerRunning;
    private List<IDeviceLostConnectionListener> mDeviceLostConnectionListeners;
    private boolean mIsNetworkAllowed;

    private Timer mWaitUntilShowingOfflineBanner;
    private ConnectivityManager mConnectivityManager;
    private List<IConnectivityStatusChange> mConnectivityStatusListeners;
    private ConnectivityStatus mConnectivityStatus;
    private NetworkRequest mNetworkRequest;

    /**
     * Despite the name, this returns milliseconds for Timer.schedule: a configured 5 seconds gives
     * 5000.
     */
    private long getDurationUntilShowingBannerInSeconds() {
        return ViaDriverApp.getConfigStore().getConfig().features.offlineMode.waitDurationBeforeDisplayLostConnectionTextInSeconds * 1000L;
    }

    /**
     * Check if there is actually an internet connection available via ConnectivityManager.NET_CAPABILITY_INTERNET.
     *
     * @return true if there is an internet connection
     */
    private boolean isConnectivityManagerHasInternet() {
        // Without a ConnectivityManager this reports internet as available, so init starts as
        // CONNECTED.
        if (mConnectivityManager != null) {
            Network network = mConnectivityManager.getActiveNetwork();
            // With no active network the capabilities come back null, which reads as no internet.
            NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(network);
            return networkCapabilities != null && networkCapabilities.hasCapability
                    (NetworkCapabilities.NET_CAPABILITY_INTERNET);

        }
        Timber.e("ConnectivityManager is null, couldn't get network connectivity, returning true as a fallback");
        return true;
    }

    /**
     * This function is called if:
     * 1. Internet connection is restored after it was lost
     * 2. VIA server connection is restored after it was lost
     */
    private void onConnected() {
        // Cancelling the pending timer keeps a delayed offline state from firing after
        // connectivity is back.
        if (mIsWaitUntilShowingOfflineBannerTimerRunning) {
            Timber.d("Connectivity monitor - cancel offline banner timer");
            mIsWaitUntilShowingOfflineBannerTimerRunning = false;
            mWaitUntilShowingOfflineBanner.cancel();
        }
        // Notifies CONNECTED even when already connected, so listeners can receive repeated
        // CONNECTED statuses.
        onConnectivityStatusChanged(ConnectivityStatus.ConnectivityState.CONNECTED);
    }

    /**
     * Stores the new connectivity state together with the previous one and notifies the listeners.
     * @param connectivityState A new connectivity status to initiate.
     */
    private void onConnectivityStatusChanged(ConnectivityStatus.ConnectivityState connectivityState) {
        Timber.d("Connectivity status has changed to: %s", connectivityState.getConnectivityStateText());
        // Requires init to have run, since the current status is read here.
        ConnectivityStatus.ConnectivityState previousConnectivityState = mConnectivityStatus.getCurrentConnectivityStatus();
        ConnectivityStatus newConnectivityStatus = new ConnectivityStatus(connectivityState, previousConnectivityState);
        setConnectivityStatus(newConnectivityStatus, false);
    }

    private void onLostInternetConnection() {
        ConnectivityStatus.ConnectivityState currentConnectivityState = mConnectivityStatus.getCurrentConnectivityStatus();

        /*
            We're start the timer only when the current status is connected
         */
        if (currentConnectivityState == ConnectivityStatus.ConnectivityState.CONNECTED) {
            startWaitUntilShowingOfflineBannerTimer(new ChangeConnectivityStatusTimerTask(ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION));

            /*
                We're bypass the timer
                only if connection with the server is already lost
             */
        } else if (currentConnectivityState == ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE) {
            onConnectivityStatusChanged(ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION);
        }
    }

    /**
     * Update connectivity state and propagates change to listeners (unless they are explicitly skipped)
     *
     * @param newConnectivityStatus the new connectivity status
     * @param shouldSkipListeners   determines if listeners are notified about the change (useful for initialize the state)
     */
    private void setConnectivityStatus(ConnectivityStatus newConnectivityStatus, boolean shouldSkipListeners) {
        // The status is replaced even when listeners are skipped.
        mConnectivityStatus = newConnectivityStatus;
        if (!shouldSkipListeners) {
            // Listeners must not add or remove listeners from inside this callback, or the
            // ArrayList iterator throws ConcurrentModificationException.
            for (IConnectivityStatusChange listener : mConnectivityStatusListeners) {
                listener.onConnectivityStatusChanged(newConnectivityStatus);
            }
        }
    }

    /**
     * Starting timer in order to postpone showing the "Offline mode text".
     * The idea behind this logic is to show this offline mode text after kind of debounce period.
     *
     * @param changeConnectivityStatusTimerTask - the running timer task
     */
    private void startWaitUntilShowingOfflineBannerTimer(TimerTask changeConnectivityStatusTimerTask) {
        //Don't restart timer if it's already running
        if (!mIsWaitUntilShowingOfflineBannerTimerRunning) {
            // While a wait runs, a second start is ignored, so a heartbeat failure during an
            // internet-loss wait keeps the first task and its target state.
            Timber.d("Connectivity monitor - start offline banner timer");
            mIsWaitUntilShowingOfflineBannerTimerRunning = true;
            // A cancelled Timer cannot schedule again, so each start creates a new one.
            mWaitUntilShowingOfflineBanner = new Timer();
            mWaitUntilShowingOfflineBanner.schedule(changeConnectivityStatusTimerTask, getDurationUntilShowingBannerInSeconds());
        }
    }

    /**
     * Add connectivity listener to be notified when connectivity status change
     *
     * @param listener the listener object
     */
    public synchronized void addConnectivityStatusListener(IConnectivityStatusChange listener) {
        // Duplicates are not checked; a listener added twice is notified twice.
        mConnectivityStatusListeners.add(listener);
    }

    /**
     * Add listener to when lost all connection
     *
     * @param listener the listener object
     */
    public synchronized void addDeviceLostConnectionListener(IDeviceLostConnectionListener listener) {
        mDeviceLostConnectionListeners.add(listener);
    }

    public synchronized void clear() {
        if (mConnectivityManager != null) {
            try {
                // unregisterNetworkCallback throws if this callback was never registered, such as
                // when clear runs before startMonitoring; the error is only logged.
                mConnectivityManager.unregisterNetworkCallback(this);
            } catch (Exception e) {
                Timber.e("ConnectivityMonitor-unregisterNetworkCallback error: %s", e.getMessage());
            }
        }

        //Cancel timer, if running.
        if (mWaitUntilShowingOfflineBanner != null)
            mWaitUntilShowingOfflineBanner.cancel();
        // The flag is reset even when no timer ever started, so the next loss can start a fresh
        // wait.
        mIsWaitUntilShowingOfflineBannerTimerRunning = false;
    }

    /**
     * Get current connectivity state, that can be used to monitor notifications changes.
     *
     * @return the connectivity status object that represent the connectivity state change
     */
    public ConnectivityStatus getConnectivityStatus() {
        return mConnectivityStatus;
    }

    /**
     * Initialize internal listeners and flags
     */
    public void init(Context context) {
        // These are transport types; a network on either cellular or Wi-Fi satisfies the request.
        int[] capabilities = {
                NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_WIFI
        };
        NetworkRequest.Builder builder = new NetworkRequest.Builder();

        for (int capability : capabilities) {
            builder.addTransportType(capability);
        }

        mNetworkRequest = builder.build();

        //assume that network is initially allowed
        mIsNetworkAllowed = true;
        // The listener lists and status must exist before any callback arrives, so init has to run
        // before startMonitoring.
        mConnectivityStatusListeners = new ArrayList<>();
        mDeviceLostConnectionListeners = new ArrayList<>();

        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //setting default connectivity status
        ConnectivityStatus.ConnectivityState connectivityState = isConnectivityManagerHasInternet() ?
                ConnectivityStatus.ConnectivityState.CONNECTED : ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;

        // The previous state is set to CONNECTED, and listeners are skipped because none can be
        // registered yet.
        setConnectivityStatus(new ConnectivityStatus(connectivityState, ConnectivityStatus.ConnectivityState.CONNECTED), true);
    }

    /**
     * Some functionality, such as communication with the server, make sense when the connectivity includes both Wi-Fi and VIA server connection.
     *
     * @return true if the connectivity status is {@link ConnectivityStatus.ConnectivityState#CONNECTED}
     */
    public boolean isConnected() {
        return mConnectivityStatus.getCurrentConnectivityStatus() == ConnectivityStatus.ConnectivityState.CONNECTED;
    }

    /**
     * Checks the connection to the network only, regardless of the VIA server connection.
     *
     * @return true unless the connectivity status is {@link ConnectivityStatus.ConnectivityState#NO_INTERNET_CONNECTION}
     */
    public boolean isInternetConnectionAvailable() {
        return mConnectivityStatus.getCurrentConnectivityStatus() != ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;
    }

    /**
     * called from {@link ConnectivityManager} when some new connectivity is available.
     * Notify all listeners that connection is available
     *
     * @param network The {@code Network} of the satisfying network.
     */
    @Override
    public synchronized void onAvailable(Network network) {
        // Any satisfying network counts as connected at once, with no server check.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        Timber.d("Connectivity onAvailable. Active network = %s", info);

        onConnected();
    }

    /**
     * When the server can't be reached via the network(such as time out exception), start a timer that when expire
     * change the status to {@link ConnectivityStatus.ConnectivityState#NO_VIA_SERVER_RESPONSE}.
     */
    public synchronized void onHeartbeatFailure() {
        startWaitUntilShowingOfflineBannerTimer(new ChangeConnectivityStatusTimerTask(ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE));
    }

    /**
     * When a heartbeat to the server succeed- onConnected will handle all the logic
     */
    public synchronized void onHeartbeatSuccess() {
        onConnected();
    }

    /**
     * When the network is lost and no other network is connected- notify all listeners.
     *
     * @param network The {@link Network} lost.
     */
    @Override
    public synchronized void onLost(Network network) {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();

        // Losing one network is ignored while another active network is still connected.
        if (info == null || !info.isConnected()){
            Timber.d("Connectivity lost. Active network = %s", mConnectivityManager.getActiveNetworkInfo());

            onLostInternetConnection();

            // Lost-connection listeners fire on every full loss, even when the status itself does
            // not change.
            for (IDeviceLostConnectionListener deviceLostConnectionListener : mDeviceLostConnectionListeners) {
                deviceLostConnectionListener.onDeviceLostConnection();
            }
        }
    }

    /**
     * remove listener from receiving changes to connectivity
     *
     * @param listener the listener object reference that was used when registered.
     */
    public synchronized void removeConnectivityStatusListener(IConnectivityStatusChange listener) {
        mConnectivityStatusListeners.remove(listener);
    }

    public synchronized void removeDeviceLostConnectionListener(IDeviceLostConnectionListener deviceLostConnectionListener) {
        mDeviceLostConnectionListeners.remove(deviceLostConnectionListener);
    }

    /**
     * set whether the network is allowed
     */
    public void setIsNetworkAllowed(boolean isNetworkAllowed) {
        mIsNetworkAllowed = isNetworkAllowed;
    }

    public boolean isNetworkAllowed() {
        return mIsNetworkAllowed;
    }

    /**
     * registers for network callback from {@link #onAvailable(Network)} and {@link #onLost(Network)}
     */
    public void startMonitoring() {
        Timber.d("Start monitoring connectivity");
        // Must follow init, which builds mNetworkRequest and fetches the manager.
        mConnectivityManager.registerNetworkCallback(mNetworkRequest, this);
    }

    /**
     * callback for all classes that require changes to connectivity state
     */
    public interface IConnectivityStatusChange {

        /**
         * Notify that connectivity status has changed.
         *
         * @param connectivityStatus connectivity status object
         */
        void onConnectivityStatusChanged(ConnectivityStatus connectivityStatus);
    }

    public interface IDeviceLostConnectionListener {

        void onDeviceLostConnection();
    }

}
