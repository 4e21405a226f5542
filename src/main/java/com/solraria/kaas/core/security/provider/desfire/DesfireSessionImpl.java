/*
 * Bridges a Desfire link and the security core for one session at a time. startSession first
 * replaces any earlier subscriptions with three new ones: link payloads are fed to the core,
 * messages the core encodes are wrapped as write requests and written to the link, and the core's
 * command stream is logged. It then asks the core to derive the session and maps the core's status
 * to a public authentication state. The three pipelines deliver their work on one single-thread
 * scheduler, and closeSession releases the core and drops them.
 */
package com.solraria.kaas.core.security.provider.desfire;

import io.reactivex.schedulers.Schedulers;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireDataContainer;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.DesfireWriteDataResponse;
import com.solraria.kaas.core.security.core.CoreStatus;
import com.solraria.kaas.core.security.core.DesfireAuthStatus;
import com.solraria.kaas.core.security.core.SecurityRepository;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Connects a DesfireCommunication link to the SecurityRepository. Payloads received on the link go to
 * the core, and data the core wants to send is written to the link.
 */
public final class DesfireSessionImpl implements DesfireSession {

    private final SecurityRepository core;
    /**
     * Schedulers.single() is one shared worker thread, so the received, sent and state callbacks
     * run one at a time rather than concurrently.
     */
    private final Scheduler scheduler;

    /**
     * Holds the three subscriptions made by the latest startSession; it is cleared rather than
     * disposed, so it keeps accepting new subscriptions when a session is started again.
     */
    private CompositeDisposable disposables;

    @Inject
    public DesfireSessionImpl(SecurityRepository core) {
        this.core = core;
        this.scheduler = Schedulers.single();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final Single<DesfireAuthenticationState> startSession(byte[] authenticationKey0,
                                                              byte[] authenticationKey1,
                                                              byte[] sessionKeyLength,
                                                              DesfireCommunication communication) {
        // Drops the pipelines of any earlier session so a second call does not leave two links
        // feeding the same core.
        disposables.clear();

        // Each received container's payload goes to core.encodeSingleResult. The result is only
        // logged; errors end in logReceiveError.
        Disposable receiverDisposable = communication.dataReceived()
                                                     .subscribeOn(scheduler)
                                                     .observeOn(scheduler)
                                                     .map(DesfireDataContainer::getPayload)
                                                     .flatMap(this::writeData)
                                                     .subscribe(DesfireSessionImpl::logReceived,
                                                         DesfireSessionImpl::logReceiveError);
        // Each message the core encodes becomes a DesfireWriteDataRequest and is written to this
        // call's link; flatMap does not wait for one write to finish before starting the next, so
        // responses may be logged out of order.
        Disposable senderDisposable = core.observeEncodedMessage()
                                          .observeOn(scheduler)
                                          .map(DesfireWriteDataRequest::build)
                                          .flatMap(it -> writeRequest(communication, it))
                                          .subscribe(DesfireSessionImpl::logSent,
                                              DesfireSessionImpl::logSendError);
        // Only logs changes; the Single returned below, not this stream, carries the outcome to
        // the caller.
        Disposable stateDisposable = core.observeCommands()
                                         .observeOn(scheduler)
                                         .subscribe(DesfireSessionImpl::logStateChanged,
                                             DesfireSessionImpl::logAuthError);
        // An error in any pipeline ends that pipeline after it is logged, and it stays stopped
        // until startSession runs again.
        disposables.addAll(receiverDisposable, senderDisposable, stateDisposable);

        // The pipelines above are subscribed before deriveCommand is called, so messages the core
        // emits while deriving already have a route to the link.
        return core.deriveCommand(authenticationKey0, authenticationKey1, sessionKeyLength)
                   .map(DesfireSessionImpl::toAuthState);
    }

    @Override
    public final void closeSession() {
        // The releaseCore subscription's Disposable is not kept, so clearing disposables right
        // after does not cancel the release.
        core.releaseCore()
            .subscribe(DesfireSessionImpl::logSessionClosed,
               DesfireSessionImpl::logCloseError);
        disposables.clear();
    }

    /**
     * Turns the core's single result into a Publisher so the Flowable flatMap above can merge it.
     */
    private org.reactivestreams.Publisher<CoreStatus> writeData(byte[] data) throws Exception {
        return core.encodeSingleResult(data).toFlowable();
    }

    private static org.reactivestreams.Publisher<DesfireWriteDataResponse> writeRequest(DesfireCommunication communication,
                                                                 DesfireWriteDataRequest writeDataRequest) throws Exception {
        return communication.writeData(writeDataRequest).toFlowable();
    }

    /**
     * Builds the public state by looking up the core's state and error by their getValue() codes.
     */
    private static DesfireAuthenticationState toAuthState(DesfireAuthStatus encodedCommand) throws Exception {
        // An exception from either lookup or from build makes map end the returned Single with
        // that error instead of a state.
        return DesfireAuthenticationState.build(
            DesfireAuthenticationState.AuthenticationStatus.valueOf(encodedCommand.getState().getValue()),
            DesfireAuthenticationState.AuthenticationError.valueOf(encodedCommand.getError().getValue())
        );
    }

    private static void logSent(DesfireWriteDataResponse dataResponse) throws Exception {
        Plop.i("Desfire data sent with result %s", dataResponse.getState());
    }

    private static void logSendError(Throwable t) throws Exception {
        Plop.e(t, "Desfire data failed to be sent!");
    }

    private static void logReceived(CoreStatus tlsData) throws Exception  {
        Plop.i("Desfire data received with result %s", tlsData.toString());
    }

    private static void logReceiveError(Throwable t) throws Exception {
        Plop.e(t, "Desfire data failed to be received!");
    }

    private static void logStateChanged(DesfireAuthStatus state) throws Exception {
        Plop.d("Desfire authentication state changed to %s", state.toString());
    }

    /**
     * Logs the same message whatever value success holds.
     */
    private static void logSessionClosed(Boolean success) throws Exception {
        Plop.i("Desfire session closed");
    }
    private static void logCloseError(Throwable t) throws Exception {
        Plop.e(t, "Desfire session cannot be closed!");
    }

    private static void logAuthError(Throwable t) throws Exception {
        Plop.e(t, "Desfire authentication state failed!");
    }

}
