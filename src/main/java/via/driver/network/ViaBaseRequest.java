package via.driver.network;

import json.GsonProvider;

import java.lang.reflect.ParameterizedType;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import via.driver.analytics.event.NetworkError;
import via.driver.model.error.ErrorType;
import via.driver.model.error.RequestNotPermittedWhileOffline;
import via.driver.network.via.ViaError;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenCallback;

import app.common.StringHelper;
import app.common.AnalyticsTracker;

/**
 * A base request class for the application that should be used
 * for a request that requires a specific response/error class
 *
 * @param <T> is the request/response object type
 */
public abstract class ViaBaseRequest<T, X extends BaseError> implements TokenCallback {

    /**
     * Response and error classes are read from the direct superclass's type arguments, so
     * subclasses must extend this with concrete T and X.
     */
    protected ViaCallback<T> mCallback;
    protected int mResponseCode;
    private Call<T> mCall;

    public ViaBaseRequest(Call<T> call, ViaCallback<T> callback) {
        // Stays -1 until an HTTP response arrives; transport failures never set it.
        mResponseCode = -1;
        mCall = call;
        mCallback = callback;
    }

    /**
     * Used when a successful response has no body. If T has no accessible no-arg constructor,
     * onSuccess receives null.
     */
    private T generateEmptyResponse() {
        T response = null;
        try {
            response = getResponseClass().newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return response;
    }

    private String getBaseUrl() {
        String baseUrl = "";
        try {
            URL url = mCall.request().url().url();
            baseUrl = url.getProtocol() + "://" + url.getAuthority();
        } catch (Exception e) {
            // Do nothing.
        }
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    private Class<X> getErrorClass() {
        // Index 1 is X, index 0 is T.
        return (Class<X>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    private String getRequestPath(Call<T> call) {
        return call.request().url().url().getPath();
    }

    @SuppressWarnings("unchecked")
    private Class<T> getResponseClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private void logApiErrorToAnalytics(BaseError baseError, int responseCode, String requestUuid) {
        try {
            AnalyticsTracker.getInstance().dispatchEvent(new NetworkError(
                    responseCode,
                    baseError.getErrorType().toString(),
                    baseError.getMessage(),
                    getRequestPath(mCall),
                    getBaseUrl(),
                    getBaseUrl() + getRequestPath(mCall),
                    requestUuid));
        } catch (Exception e) {
            Timber.e("logApiErrorToAnalytics failed: %s", e.getMessage());
        }
    }

    private void onRequestReady() {
        if (mCall == null) {
            return;
        }

        // Result handlers run asynchronously when the call completes.
        mCall.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Timber.e(t, "-- onFailure for request %s", getRequestPath(call));
                onFailed(t, call.request().header("via-context-request-uuid"));
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                mResponseCode = response.code();

                if (response.isSuccessful()) {
                    // A 2xx without a body still reaches onSuccess with a fresh empty T.
                    if (response.body() == null) {
                        onSuccess(generateEmptyResponse());
                    } else {
                        onSuccess(response.body());
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        // A blank error body is reported as RequestNotPermittedWhileOffline
                        // instead of being parsed.
                        if (StringHelper.isBlank(error)) {
                            Timber.d("-- onError for request %s with empty error", getRequestPath(call));
                            onFailed(new RequestNotPermittedWhileOffline(), response.raw().request().header("via-context-request-uuid"));
                        } else {
                            Timber.d("-- onError for request %s with error: %s", getRequestPath(call), error);
                            X errorObj = getError(error);
                            // Parse failures, including a null parse result, fall through to the
                            // catch and become onFailed.
                            errorObj.setErrorCode(mResponseCode);
                            onError(errorObj, response.raw().request().header("via-context-request-uuid"));
                        }
                    } catch (Exception e) {
                        Timber.d("-- catch exception for request %s with empty error", getRequestPath(call));
                        onFailed(e, response.raw().request().header("via-context-request-uuid"));
                    }
                }
            }
        });
    }

    /**
     * Only handle the error if authenticationManager failed to handle the token error
     *
     * @param error to be handled
     */
    protected void onError(BaseError error, String apiRequestHeader) {
        // Logging runs before auth handling, so auth errors are logged even when the manager
        // handles them.
        if (shouldLogApiError()) {
            logApiErrorToAnalytics(error, mResponseCode, apiRequestHeader);
        }

        boolean handledByAuthenticationManager = false;
        if (error.isAuthenticationError() && needToHandleAuthError()) {
            handledByAuthenticationManager = AuthenticationManager.getInstance().handleAuthError(error);
        }

        if (mCallback != null && !handledByAuthenticationManager) {
            // Auth errors reach the callback as a generic ViaError, never with their original
            // type.
            BaseError baseError = error.isAuthenticationError() ? new ViaError(ErrorType.GeneralError, null) : error;
            mCallback.onError(baseError);
        }
    }

    public Call<T> getCall() {
        return mCall;
    }

    public ViaCallback<T> getCallback() {
        return mCallback;
    }

    /**
     * @return The specific Error associated with this Request
     */
    public abstract X getError(Throwable t);

    /**
     * Basically converts the string message to the needed error
     *
     * @param message is the error response body
     * @return the converted error
     */
    protected X getError(String message) throws Exception {
        return GsonProvider.getGson().fromJson(message, getErrorClass());
    }

    public boolean isOfflineCompatible() {
        return false;
    }

    /**
     * @return true if the request requires authentication to be executed
     */
    public boolean isRequestAuthenticationNeeded() {
        return true;
    }

    /**
     * @return true if validation error for instance
     */
    protected boolean isValidationError() {
        // Only HTTP 400 counts.
        return mResponseCode == 400;
    }

    protected boolean needToHandleAuthError() {
        return true;
    }

    /**
     * @return true if this request type should be logged to analytics
     */
    protected boolean shouldLogApiError() {
        return true;
    }

    protected void onFailed(Throwable t, String apiRequestHeader) {
        // The subclass converts the throwable; it then follows the same logging and auth path as
        // HTTP errors.
        onError(getError(t), apiRequestHeader);
    }

    protected void onSuccess(T response) {
        if (mCallback != null) {
            mCallback.onSuccess(response);
        }
    }

    /**
     * Will be triggered if there is an error while getting authentication token
     *
     * @param error Reason of token error
     */
    @Override
    public void onTokenError(AuthenticationManager.AuthFailure error) {
        // Only logs; the request is not sent and the callback is not invoked.
        Timber.d("onTokenError");
    }

    /**
     * Will be triggered in-case Auth Token received successfully
     */
    @Override
    public void onTokenVerified(String token, boolean isExpire) {
        // Token and expiry flag are ignored; receiving this simply sends the call.
        onRequestReady();
    }

    /**
     * Sends the request.
     *
     * @param checkAuthentication if true, will wait for authentication and then send request.
     */
    public void send(boolean checkAuthentication) {
        // Sent at once unless both checks hold; otherwise it waits for the manager to call
        // onTokenVerified.
        if (checkAuthentication && isRequestAuthenticationNeeded()) {
            AuthenticationManager.getInstance().addListener(this);
        } else {
            onRequestReady();
        }
    }
}
