/*
 * Checks a device's real-time clock and corrects it when needed. checkStatus does this on demand,
 * and start waits for the first successful notification on time/st. Both hand the start response
 * to runWithRetry, which reads the status byte. Unless the status is SYNCHRONISED and an internet
 * connection is present, it then fetches a seed from the device, has the repository turn it into
 * an ECU message, and posts that to se/set. The outcome is a TimeSyncResult. start keeps its
 * subscription in subscription and disposes any earlier one, and stop disposes it.
 */
package com.solraria.kaas.library.internal.ecu.time;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.exception.NetworkException;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.library.Checks;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

public final class RtcTimeSync implements TimeSync {
    private final Context context;
    private final RtcSyncRepository rtcSyncRepository;
    /**
     * Holds the notification-driven run from start. It is null before the first start.
     */
    private Disposable subscription;

    public enum NetworkState {
        CONNECTED,
        NOT_CONNECTED
    }

    @Inject
    public RtcTimeSync(Context context, RtcSyncRepository rtcSyncRepository) {
        this.rtcSyncRepository = rtcSyncRepository;
        this.context = context;
    }

    @Override
    public final Single<TimeSyncResult> checkStatus(TransferService transferService, VirtualKeyPrivate virtualKey) {
        // Only RCK_2 and RABBIT are supported. Any other module type throws at call time rather
        // than inside the returned Single.
        switch (virtualKey.getSharedDeviceModuleType()) {
            case RCK_2:
            case RABBIT: {
                // An unsuccessful start reply empties the filter, and toSingle turns that into a
                // NoSuchElementException. That error is not a timeout, so it is neither retried
                // nor mapped, and the Single fails.
                return transferService
                        .send(new Request.Builder(START_URI)
                                .get()
                                .build())
                        .filter(RtcTimeSync::isStartOk)
                        .toSingle()
                        .compose(stResponse -> runWithRetry(transferService, virtualKey, stResponse));
            }
            default: throw new UnsupportedOperationException("Operation is not available!!!");
        }
    }

    @Override
    public final void start(TransferService transferService, VirtualKeyPrivate virtualKey) {
        if (Checks.isActive(subscription) && !subscription.isDisposed()) {
            subscription.dispose();
        }

        Notification notification = new Notification.Builder(START_URI.toString()).build();

        // Only the first successful start notification is handled. After that the Single
        // completes, and later notifications are ignored until start is called again.
        subscription = transferService.observeResource(notification)
                .filter(RtcTimeSync::isStartResponse)
                .firstOrError()
                .compose(stResponse -> runWithRetry(transferService, virtualKey, stResponse))
                .toFlowable()
                .subscribe(RtcTimeSync::onResult, Plop::w);
    }

    /**
     * compose applies retryWhen to the whole request Single, so each retry sends the start request
     * again. The final onErrorResumeNext also covers failures inside syncIfNeeded.
     */
    private SingleSource<TimeSyncResult> runWithRetry(TransferService transferService, VirtualKeyPrivate virtualKey, Single<Response> stResponse) {
        return stResponse
                .retryWhen(new RetryTransformer(5))
                .map(RtcTimeSync::toSyncStatus)
                .doOnSuccess(RtcTimeSync::logStatus)
                .flatMap(status -> syncIfNeeded(transferService, virtualKey, status))
                .doOnSuccess(RtcTimeSync::logTimeResult)
                .onErrorResumeNext(RtcTimeSync::onFailure);
    }

    @Override
    public final void stop() {
        if (Checks.isActive(subscription) && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    private SingleSource<TimeSyncResult> syncIfNeeded(TransferService transferService, VirtualKeyPrivate virtualKey, SyncStatus status) throws Exception {
        if (status == SyncStatus.SYNCHRONISED) {
            return Single.just(TimeSyncResult.NOT_NEEDED);
        }

        ConnectivityManager connectionService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Roaming counts as NOT_CONNECTED even when a link exists. Otherwise a network that is
        // connected or still connecting counts as CONNECTED.
        NetworkState networkState = Checks.isRoaming(connectionService) ? NetworkState.NOT_CONNECTED : internetState(connectionService);

        Plop.d("[Network connectivity] %s", networkState);

        if (networkState == NetworkState.CONNECTED) {
            // The seed request is retried on timeouts with its own RetryTransformer. The final
            // send reply is not inspected: any reply maps to DONE, and errors go to onSyncError.
            return transferService
                    .send(new Request.Builder(SEED_URI)
                            .get()
                            .build())
                    .filter(RtcTimeSync::isSeedOk)
                    .toSingle()
                    .retryWhen(new RetryTransformer(5))
                    .map(response -> toRtcRequest(virtualKey, response))
                    .flatMap(rtcSyncRepository::getRtcSync)
                    .map(RtcTimeSync::toSendRequest)
                    .flatMap(transferService::send)
                    .map(RtcTimeSync::toDone)
                    .onErrorResumeNext(throwable -> onSyncError(status, throwable));
        } else {
            // Any status other than NEEDED that reaches this point is reported as NOT_NEEDED.
            if (status == SyncStatus.NEEDED) {
                return Single.just(TimeSyncResult.NEEDED_BUT_NO_INTERNET_CONNECTION);
            } else {
                return Single.just(TimeSyncResult.NOT_NEEDED);
            }
        }
    }

    private static TimeSyncResult toDone(Response sendResponse) throws Exception {
        return TimeSyncResult.DONE;
    }

    /**
     * Only NetworkException is mapped to a result. Other errors are passed to Single.error
     * unchanged.
     */
    private static SingleSource<TimeSyncResult> onSyncError(SyncStatus status, Throwable throwable) throws Exception {
        if (throwable instanceof NetworkException) {
            if (status == SyncStatus.NEEDED) {
                return Single.just(TimeSyncResult.NEEDED_BUT_BAD_INTERNET_CONNECTION);
            } else {
                return Single.just(TimeSyncResult.NOT_NEEDED);
            }
        } else {
            return Single.error(throwable);
        }
    }

    private static Request toSendRequest(RtcSyncPrivate rtcSync) throws Exception {
        Plop.v("Sending ecu message: %d", rtcSync.getEcuMessagePrivate().getSerialNumber());

        // The stored message is Base64-decoded and posted to se/set. Unlike the seed request, it
        // is not retried.
        return new Request.Builder(SET_URI)
                .post(Base64.decode(rtcSync.getEcuMessagePrivate().getEncodedMessage(), Base64.DEFAULT))
                .build();
    }

    private static RtcSyncJsonRequest toRtcRequest(VirtualKeyPrivate virtualKey, Response response) throws Exception {
        // The seed bytes are Base64-encoded without line breaks and sent together with the shared
        // device id.
        return new RtcSyncJsonRequest.Builder(Base64.encodeToString(response.getContent(), Base64.NO_WRAP), virtualKey.getSharedDeviceId())
                .build();
    }

    private static SyncStatus toSyncStatus(Response response) throws Exception {
        // Only the first content byte is read. An empty content array throws
        // ArrayIndexOutOfBoundsException, which onFailure passes on as an error.
        return SyncStatus.fromCode(response.getContent()[0]);
    }

    private static void logStatus(SyncStatus status) throws Exception {
        Plop.d("Time synchronization status is %s", status.name());
    }

    private static SingleSource<TimeSyncResult> onFailure(Throwable throwable) throws Exception {
        Plop.e("Time synchronization failed: %s", throwable.getLocalizedMessage());
        // A timeout reaching this point, usually after the retries are used up, ends as NOT_NEEDED
        // instead of an error.
        if (throwable instanceof TimeoutException) {
            return Single.just(TimeSyncResult.NOT_NEEDED);
        } else {
            return Single.error(throwable);
        }
    }

    private static void logTimeResult(TimeSyncResult result) throws Exception {
        Plop.d("Time synchronization result is %s", result.name());
    }

    private static void onResult(TimeSyncResult timeSyncResult) throws Exception { }

    private static boolean isSeedOk(Response response) throws Exception {
        return response.getErrorCode().isSuccessful();
    }

    private static boolean isStartOk(Response response) throws Exception {
        return response.getErrorCode().isSuccessful();
    }

    private static boolean isStartResponse(Response response) throws Exception {
        // START_URI's text is used as a regular expression that must match the whole resource
        // path.
        return response.getErrorCode().isSuccessful() && response.getResource().matches(START_URI.toString());
    }

    private static NetworkState internetState(ConnectivityManager manager) {
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected ? NetworkState.CONNECTED : NetworkState.NOT_CONNECTED;
    }
}
