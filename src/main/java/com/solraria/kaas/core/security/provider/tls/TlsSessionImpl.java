/*
 * Runs a TLS session through the security core in three parts. observe, reached through connect
 * and handshake, replaces any earlier subscriptions with pipelines that feed link data to
 * core.decryptStatus, write the core's encoded commands to the link, and log the core's id stream,
 * each delivered on one single-thread scheduler. handshake initializes the core, asks it for the
 * handshake result, bounds each attempt by the configured timeout, turns a not-ok result into a
 * HandshakeException, and retries per the configured policy before mapping a final failed result
 * back to a value. sendData, outgoingData and stateChanges pass straight through to the core.
 */
package com.solraria.kaas.core.security.provider.tls;

import io.reactivex.schedulers.Schedulers;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataResponse;
import com.solraria.kaas.core.security.channel.CommunicationRequest;
import com.solraria.kaas.core.security.core.ErrorCode;
import com.solraria.kaas.core.security.core.SecureStatus;
import com.solraria.kaas.core.security.core.SecurityRepository;
import com.solraria.kaas.core.security.core.StatusResult;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.SingleSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import io.reactivex.functions.Function;

/**
 * Connects a CommunicationRequest link to the SecurityRepository and runs the handshake with a timeout and a
 * retry count.
 */
public final class TlsSessionImpl implements TlsSession {

    private final SecurityRepository core;
    /**
     * Holds the three pipelines from the latest observe; only clear is called on it, never
     * dispose, so it stays reusable.
     */
    private CompositeDisposable disposables;
    private final Scheduler scheduler;

    /**
     * Default handshake timeout of 5 seconds per attempt, changed only through setTimeout.
     */
    private int timeout = 5;
    private TimeUnit timeUnit = TimeUnit.SECONDS;

    /**
     * With the default of 0 retries a failed handshake attempt is not repeated.
     */
    private int retries = 0;
    private int retryDelay = 0;
    private TimeUnit retryDelayUnit = TimeUnit.MILLISECONDS;

    @Inject
    public TlsSessionImpl(SecurityRepository core) {
        this.core = core;
        this.scheduler = Schedulers.single();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void connect(CommunicationRequest tlsCommunication) {
        observe(tlsCommunication);
    }

    @Override
    public final void close() {
        // Re-initializes the core in a subscription whose Disposable is not kept, so the clear
        // that follows does not cancel it.
        core.initializeCore()
            .subscribe(TlsSessionImpl::logSessionClosed,
               TlsSessionImpl::logCloseError);
        disposables.clear();
    }

    @Override
    public final void setTimeout(int timeout, TimeUnit unit) {
        // Zero and negative values are rejected; unit is stored as given.
        if (timeout <= 0) {
            throw new IllegalArgumentException("TLS handshake timeout value invalid");
        }
        this.timeout = timeout;
        this.timeUnit = unit;
    }

    @Override
    public final void setRetryPolicy(int maxRetries, int retryDelay, TimeUnit unit) {
        // Zero is allowed and means no retry; retryDelay is stored without a range check.
        if (maxRetries < 0) {
            throw new IllegalArgumentException("TLS handshake retry number invalid, min 0.");
        }
        this.retries = maxRetries;
        this.retryDelay = retryDelay;
        this.retryDelayUnit = unit;
    }

    @Override
    public final Single<StatusResult> sendData(byte[] data) {
        return core.statusResult(data);
    }

    @Override
    public final Single<ErrorCode> handshake(byte[] host_Key,
                                                   byte[] accessory_Key,
                                                   CommunicationRequest tlsCommunication) {
        // Rewires the link first so the core's messages and the link's replies flow while the
        // handshake runs.
        observe(tlsCommunication);

        // timeout sits before map, so it bounds initializeCore plus serialNumber on each attempt,
        // and a not-ok ErrorCode becomes a HandshakeException that retryWhen can see; the Boolean
        // from initializeCore is not used.
        Single<ErrorCode> handshakeObservable = core.initializeCore()
                                                          .flatMap(enabled -> performHandshake(host_Key, accessory_Key, enabled))
                                                          .timeout(timeout, timeUnit)
                                                          .map(this::checkSuccess);

        // Retry settings as they are at the time of this call
        int retries = this.retries;
        int retryDelay = this.retryDelay;
        TimeUnit retryDelayUnit = this.retryDelayUnit;
        return handshakeObservable
                .retryWhen(new Function<Flowable<Throwable>, org.reactivestreams.Publisher<?>>() {

                    // Counts retries already made; the Function is created per handshake call, and
                    // the count is set back to 0 when retries run out.
                    private int attempts = 0;

                    @Override
                    public org.reactivestreams.Publisher<?> apply(Flowable<Throwable> throwableFlowable) throws Exception {
                        // Each failure is held back by retryDelay before shouldRetry decides, so
                        // even a final or non-retryable error arrives that much later; an emitted
                        // item triggers a new subscription and an error ends the sequence.
                        return throwableFlowable.delay(retryDelay, retryDelayUnit)
                                                .flatMap(t -> shouldRetry(retries, t));
                    }

                    private org.reactivestreams.Publisher<?> shouldRetry(int retries, Throwable throwable) throws Exception {
                        // With retries = 2 and failed results or timeouts: the first failure sees
                        // attempts 0 and retries, the second sees 1 and retries, the third sees 2
                        // and fails, so at most three attempts run; with retries = 0 the first
                        // failure fails.
                        if (attempts >= retries) {
                            // Final retry failed, just return the exception.
                            Plop.e("Error during tls handshake and reach maximum retry (%d)", retries, throwable);
                            attempts = 0;
                            return Flowable.error(throwable);
                        }
                        if (throwable instanceof HandshakeException) {
                            Plop.d("Retry tls handshake after TlsHandshakeException (retry number = %d)", attempts);
                            attempts++;
                            // The emitted value only signals retryWhen to resubscribe; its content
                            // is not read.
                            return Flowable.just(((HandshakeException) throwable).result);
                        } else if (throwable instanceof TimeoutException) {
                            Plop.d("Retry tls handshake after TimeoutException (retry number = %d)", attempts);
                            attempts++;
                            // As above, the new HandshakeException is only a signal to
                            // resubscribe, not an error.
                            return Flowable.just(new HandshakeException());
                        } else {
                            // Errors other than a failed result or a timeout are passed on without
                            // retrying.
                            return Flowable.error(throwable);
                        }
                    }
                }).onErrorResumeNext(TlsSessionImpl::recoverHandshake);
    }

    @Override
    public final Flowable<byte[]> outgoingData() {
        return core.observeSharedDeviceIds();
    }

    @Override
    public final Single<com.solraria.kaas.core.security.core.TlsSession> stateChanges() {
        return core.idSingle();
    }

    /**
     * Throwing here turns an ErrorCode that is not ok into an error, so the retry logic treats it
     * like a failed attempt.
     */
    private ErrorCode checkSuccess(ErrorCode result) throws Exception {
        if (!result.isOk()) {
            throw new HandshakeException(result);
        }
        return result;
    }

    private void observe(CommunicationRequest communication) {
        // Cancels pipelines tied to any earlier link before new ones are added, so connect
        // followed by handshake leaves one set, bound to the last link given.
        disposables.clear();
        // Received ciphered data goes to core.decryptStatus. Results and errors are only logged.
        Disposable receiverDisposable = communication.dataReceived()
                                                     .subscribeOn(scheduler)
                                                     .observeOn(scheduler)
                                                     .map(CipheredDataContainer::getData)
                                                     .flatMap(this::writeData)
                                                     .subscribe(TlsSessionImpl::logReceived,
                                                        TlsSessionImpl::logReceiveError);
        // Encoded commands from the core are written to the link as given; flatMap lets writes
        // overlap, so responses may be logged out of order.
        Disposable senderDisposable = core.observeEncodedCommand()
                                          .observeOn(scheduler)
                                          .flatMap(it -> sendPayload(communication, it))
                                          .subscribe(TlsSessionImpl::logSent,
                                              TlsSessionImpl::logSendError);
        Disposable stateDisposable = core.observeIds()
                                         .observeOn(scheduler)
                                         .subscribe(TlsSessionImpl::logStateChanged,
                                             TlsSessionImpl::logStateError);
        // An error in a pipeline ends it after it is logged; it restarts only when observe runs
        // again.
        disposables.addAll(receiverDisposable, senderDisposable, stateDisposable);
    }

    /**
     * enabled is ignored; the handshake result comes from core.serialNumber alone.
     */
    private SingleSource<ErrorCode> performHandshake(byte[] host_Key, byte[] accessory_Key, Boolean enabled) throws Exception {
        return core.serialNumber(host_Key, accessory_Key);
    }

    private org.reactivestreams.Publisher<SecureStatus> writeData(byte[] serialNumber) throws Exception {
        return core.decryptStatus(serialNumber).toFlowable();
    }

    private static void logSendError(Throwable t) throws Exception {
        Plop.e(t, "TLS data failed to be sent!");
    }

    private static void logSent(TlsWriteDataResponse dataResponse) throws Exception {
        Plop.i("TLS data sent with result %s", dataResponse.getState());
    }

    private static org.reactivestreams.Publisher<TlsWriteDataResponse> sendPayload(CommunicationRequest communication,
                                                            byte[] serialNumber) throws Exception {
        return communication.writeData(serialNumber).toFlowable();
    }

    private static void logReceived(SecureStatus tlsData) throws Exception {
        Plop.i("TLS data received with result %s", tlsData.toString());
    }

    private static void logReceiveError(Throwable t) throws Exception {
        Plop.e(t, "TLS data failed to be received!");
    }

    private static void logStateChanged(com.solraria.kaas.core.security.core.TlsSession state) throws Exception {
        Plop.d("TLS state changed to %s", state.toString());
    }

    private static void logStateError(Throwable t) throws Exception {
        Plop.e(t, "TLS state failed!");
    }

    private static void logSessionClosed(Boolean success) throws Exception {
        Plop.i("TLS session closed");
    }

    private static void logCloseError(Throwable t) throws Exception {
        Plop.e(t, "TLS session cannot be closed!");
    }

    /**
     * A HandshakeException is turned back into its stored result, so a handshake that keeps
     * failing still ends with that result. Any other throwable goes to Single.error.
     */
    private static Single<ErrorCode> recoverHandshake(Throwable t) throws Exception {
        // A TimeoutException from the last attempt is not a HandshakeException and so still
        // reaches the caller as an error.
        if (t instanceof HandshakeException) {
            return Single.just(((HandshakeException) t).result);
        } else {
            return Single.error(t);
        }
    }

    /**
     * Inner class carrying a failed ErrorCode through the retry chain; the no-argument form leaves
     * result null and serves only as a retry signal.
     */
    final class HandshakeException extends RuntimeException {

        ErrorCode result;

        public HandshakeException() {
        }

        public HandshakeException(ErrorCode result) {
            this.result = result;
        }
    }

}
