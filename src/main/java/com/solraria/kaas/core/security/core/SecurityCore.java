package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.security.exception.SecurityException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Reactive front of the native security core (JniSecurityCore): TLS session, DESFire
 * authentication, signatures and key pairs. The native listeners feed one stream each.
 */
public final class SecurityCore {
    private final PublishProcessor<byte[]> tlsToWrite = PublishProcessor.create();
    private final PublishProcessor<byte[]> tlsReceived = PublishProcessor.create();
    private final PublishProcessor<byte[]> desfireToSend = PublishProcessor.create();
    private final BehaviorProcessor<TlsSession> tlsStates = BehaviorProcessor.create();
    private final BehaviorProcessor<DesfireAuthStatus> authStates = BehaviorProcessor.create();
    private JniSecurityCore jniCore;

    /**
     * Makes the native core on first use. When its library can't be loaded, the call fails with
     * the library's SecurityException instead of the LinkageError, which RxJava would rethrow as
     * fatal.
     */
    private synchronized JniSecurityCore core() {
        if (jniCore == null) {
            try {
                jniCore = new JniSecurityCore();
            } catch (LinkageError e) {
                throw new SecurityException("The native security core could not be loaded", e);
            }
            jniCore.setIoOutputListener(tlsToWrite::onNext);
            jniCore.setDataListener(tlsReceived::onNext);
            jniCore.setDesfireOutputListener(desfireToSend::onNext);
            jniCore.setSessionStatusListener(tlsStates::onNext);
            jniCore.setAuthStatusListener(authStates::onNext);
        }
        return jniCore;
    }

    private <T> Flowable<T> fromCore(Flowable<T> stream) {
        return Flowable.defer(() -> {
            core();
            return stream;
        });
    }

    public Single<EccKeypair> keyPair() {
        return Single.fromCallable(() -> core().generateEccKey());
    }

    public Single<byte[]> sign(byte[] privateKey, byte[] data) {
        return Single.fromCallable(() -> core().signData(data, privateKey));
    }

    public Single<CryptoResult> verify(byte[] publicKey, byte[] data, byte[] signature) {
        return Single.fromCallable(() -> CryptoResult.of(core().verifySignature(data, signature, publicKey)));
    }

    /**
     * hostKey is the client's private key, accessoryKey the vehicle box's key.
     */
    public Single<ErrorCode> tlsHandshake(byte[] hostKey, byte[] accessoryKey) {
        return Single.create(emitter -> core().openSession(accessoryKey, hostKey, status -> emitter.onSuccess(ErrorCode.of(status))));
    }

    public Single<Boolean> closeTlsSession() {
        return Single.fromCallable(() -> {
            core().closeSession();
            return true;
        });
    }

    public Single<StatusResult> sendTlsData(byte[] data) {
        return Single.fromCallable(() -> StatusResult.of(core().writeData(data)));
    }

    public Single<SecureStatus> receiveTlsData(byte[] record) {
        return Single.fromCallable(() -> SecureStatus.of(core().ioInput(record)));
    }

    /**
     * TLS records the core wants sent to the box.
     */
    public Flowable<byte[]> tlsDataToWrite() {
        return fromCore(tlsToWrite);
    }

    /**
     * Data the core deciphered from the box's records.
     */
    public Flowable<byte[]> outgoingTlsData() {
        return fromCore(tlsReceived);
    }

    public Single<TlsSession> tlsState() {
        return Single.fromCallable(() -> core().getSessionStatus());
    }

    public Flowable<TlsSession> tlsStateChanges() {
        return fromCore(tlsStates);
    }

    public Single<DesfireAuthStatus> authenticateDesfire(byte[] authenticationKey, byte[] sessionKey, byte[] encryptedResponse) {
        return Single.create(emitter -> core().desfireAuthenticate(authenticationKey, sessionKey, encryptedResponse,
                (errorCode, code) -> emitter.onSuccess(DesfireAuthStatus.of(DesfireAuthStatus.AuthState.fromValue(code), DesfireAuthStatus.DesfireError.fromValue(errorCode)))));
    }

    public Single<Boolean> closeDesfireSession() {
        return Single.fromCallable(() -> {
            core().resetDesfire();
            return true;
        });
    }

    public Single<CoreStatus> receiveDesfireData(byte[] data) {
        return Single.fromCallable(() -> CoreStatus.of(core().desfireInput(data)));
    }

    public Flowable<byte[]> desfireDataToSend() {
        return fromCore(desfireToSend);
    }

    public Flowable<DesfireAuthStatus> desfireAuthenticationStates() {
        return fromCore(authStates);
    }
}
