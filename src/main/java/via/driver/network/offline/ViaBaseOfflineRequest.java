package via.driver.network.offline;

import retrofit2.Call;

import timber.log.Timber;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.via.ViaError;
import via.driver.ui.fragment.auth.AuthenticationManager;

/**
 * Base offline request used to make offline requests capable.
 */
public abstract class ViaBaseOfflineRequest<T,X extends BaseError> extends ViaBaseRequest<T,X> {
    /**
     * Receives this request whenever it has to be handled offline.
     */
    private BaseOfflineClient mBaseOfflineClient;

    public ViaBaseOfflineRequest(Call<T> call, ViaCallback<T> callback, BaseOfflineClient baseClient) {
        super(call, callback);
        mBaseOfflineClient = baseClient;
    }

    @Override
    protected void onError(BaseError baseError,String url) {
        //If the error type is offline compatible, handle the request offline; otherwise report the error.

        if (baseError.getErrorType().isOfflineCompatible()) {
            // A validation error passes true, so the request is answered locally without being
            // added to the queue again.
            onRequestError(baseError, isValidationError());
        } else {
            mCallback.onError(baseError);
        }
    }

    @Override
    protected void onFailed(Throwable t,String url) {
        // A failure with no server response always takes the offline path and is queued.
        onRequestError(new ViaError(t), false);
    }

    /**
     * Handles the request offline when it is offline compatible, otherwise reports the error.
     * @param error the error to report
     * @param fromQueue whether the request comes from the offline queue
     */
    private void onRequestError(BaseError error, boolean fromQueue) {
        if (isOfflineCompatible()) {
            mBaseOfflineClient.handleOfflineRequest(this, fromQueue);
        } else {
            mCallback.onError(error);
        }
    }

    /**
     * If the token error was caused by a connectivity issue, we handle this request offline.
     * @param authFailure reason for auth failure
     */
    @Override
    public void onTokenError(AuthenticationManager.AuthFailure authFailure) {
        Timber.tag("CognitoFlow").d("ViaBaseRequest onTokenError with reason: %s", authFailure.toString());
        //Only connectivity issues are handled here.
        if (authFailure == AuthenticationManager.AuthFailure.CONNECTIVITY_ISSUE) {
            // Treated as a lost connection, so it is queued like any other connectivity failure.
            onRequestError(new ViaError(ErrorType.NoConnectionError, ErrorType.NoConnectionError.getMessage()),false);
        }
    }

    /**
     * By default, we assume the request can be handled offline.
     *
     * @return always true
     */
    @Override
    public boolean isOfflineCompatible() {
            // Subclasses that return false have their errors reported to the callback instead of
            // being queued.
            return true;
        }
}
