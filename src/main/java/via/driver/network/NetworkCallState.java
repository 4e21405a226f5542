/*
 * Derives a single State from the pending, finished-ok, handled and error inputs given at
 * construction; the fields have no setters here, so the state is fixed once built. The public
 * constructors differ only in which of error and handled they set, all funnelling into the private
 * one.
 */
package via.driver.network;

public class NetworkCallState {
    public enum State{
        NOT_STARTED,
        PENDING,
        SUCCESS,
        FAILURE,
        HANDLED
    }

    private boolean mIsFinishedOk;
    private boolean mIsPending;
    private BaseError mError;

    private State mState;
    private boolean mIsHandled;

    public NetworkCallState(boolean isPending, boolean isFinishedOk) {
        this(isPending, isFinishedOk, false);
    }

    public NetworkCallState(boolean isPending, boolean isFinishedOk, boolean isHandled) {
        this(isPending, isFinishedOk, null, isHandled);
    }

    public NetworkCallState(boolean isPending, boolean isFinishedOk, BaseError error) {
        this(isPending, isFinishedOk, error, false);
    }

    private NetworkCallState(boolean isPending, boolean isFinishedOk, BaseError error, boolean isHandled) {
        mIsFinishedOk = isFinishedOk;
        mIsPending = isPending;
        mError = error;
        mState = State.NOT_STARTED;
        mIsHandled = isHandled;
        updateState();
    }

    private boolean isFinished() {
        return !isPending() && (isFinishedOk() || getNetworkError() != null);
    }

    private boolean isFinishedOk() {
        return mIsFinishedOk;
    }

    private boolean isPending() {
        return mIsPending;
    }

    /**
     * Checks in priority order: handled beats pending, pending beats finished, and success beats
     * failure. For example pending with an error gives PENDING, while not pending, not ok and no
     * error stays NOT_STARTED.
     */
    private void updateState() {
        mState = State.NOT_STARTED;
        if(mIsHandled){
            mState = State.HANDLED;
        }else if (isPending()) {
            mState = State.PENDING;
        } else if (isFinished()) {
            if (isFinishedOk()) {
                mState = State.SUCCESS;
            } else if (mError != null) {
                mState = State.FAILURE;
            }
        }
    }

    public BaseError getNetworkError() {
        return mError;
    }

    public State getState() {
        return mState;
    }
}
