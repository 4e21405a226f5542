/*
 * Pairs the current and previous connectivity state so one value can describe a change, such as
 * going from no internet connection to connected, and renders both as readable text.
 */
package via.driver.model.network;

public class ConnectivityStatus {
    private ConnectivityState mCurrentConnectivityStatus;
    private ConnectivityState mPreviousConnectivityStatus;

    /**
     * Both states are stored as given; nothing checks that they differ, so a pair with equal
     * states is accepted.
     */
    public ConnectivityStatus(ConnectivityState currentConnectivityState, ConnectivityState previousConnectivityState) {
        mCurrentConnectivityStatus = currentConnectivityState;
        mPreviousConnectivityStatus = previousConnectivityState;
    }

    public ConnectivityState getCurrentConnectivityStatus() {
        return mCurrentConnectivityStatus;
    }

    public ConnectivityState getPreviousConnectivityStatus() {
        return mPreviousConnectivityStatus;
    }

    @Override
    public String toString() {
        // Uses each state's display text rather than its enum name, e.g. "Current status:
        // Connected ; Previous status: No internet connection".
        return String.format("Current status: %s ; Previous status: %s",
                mCurrentConnectivityStatus.getConnectivityStateText(),
                mPreviousConnectivityStatus.getConnectivityStateText());
    }

    public enum ConnectivityState {
        NO_INTERNET_CONNECTION("No internet connection"),
        NO_VIA_SERVER_RESPONSE("No connection to via server"),
        CONNECTED("Connected");

        private String mConnectivityStatus;

        private ConnectivityState(String connectivityStatusText) {
            mConnectivityStatus = connectivityStatusText;
        }

        public String getConnectivityStateText() {
            return mConnectivityStatus;
        }
    }
}
