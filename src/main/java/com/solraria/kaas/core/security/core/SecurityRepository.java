/*
 * Exposes the native security core to RxJava: one-shot calls become Singles and the core's push
 * listeners become Flowables. Most calls are moved onto one of three single-thread schedulers, so
 * calls sharing a scheduler run one at a time. Each Flowable installs its native listener when its
 * first subscriber arrives and shares it among later subscribers. When its last subscriber
 * cancels, it installs an empty listener and clears its cached field, so the next observe call
 * builds a new stream. Integer results are wrapped in small status types such as CryptoResult or
 * StatusResult.
 */
package com.solraria.kaas.core.security.core;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import com.solraria.kaas.core.security.exception.SecurityException;

public final class SecurityRepository {
    /**
     * Built by the field initializer, so a load failure makes the SecurityRepository constructor
     * throw the SecurityException from loadCore.
     */
    private final JniSecurityCore jniCore = loadCore();
    // Each native channel runs on its own single-threaded scheduler.
    private final Scheduler jniScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni")));
    /**
     * Native calls go to jniScheduler (signData, verifySignature), tlsScheduler (session calls,
     * writeData, ioInput and their listeners) or desfireScheduler (desfireInput, authentication,
     * reset and their listeners).
     */
    private final Scheduler tlsScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-tls")));
    private final Scheduler desfireScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-desfire")));
    /**
     * Cached shared streams, one per listener kind; each is null until its observe method first
     * runs and again after its last subscriber cancels.
     */
    private Flowable<TlsSession> idFlowable;
    private Flowable<DesfireAuthStatus> commandFlowable;
    private Flowable<byte[]> sharedDeviceIdFlowable;
    private Flowable<byte[]> encodedCommandFlowable;
    private Flowable<byte[]> encodedMessageFlowable;

    public SecurityRepository() {
    }

    /**
     * The native library is outside code that may be missing: its failed load reaches the caller as
     * the library's SecurityException, not as the LinkageError that RxJava rethrows as fatal.
     */
    private static JniSecurityCore loadCore() {
        try {
            return new JniSecurityCore();
        } catch (LinkageError e) {
            throw new SecurityException("The native security core could not be loaded", e);
        }
    }

    /**
     * Drops a session status that arrives after the subscriber has cancelled instead of passing it
     * to the emitter.
     */
    private static void emitId(FlowableEmitter emitter, TlsSession id) {
        if (!emitter.isCancelled()) {
            emitter.onNext(id);
        }

    }

    /**
     * Converts the two ints from the native authenticate callback into a DesfireAuthStatus via
     * AuthState.fromValue and DesfireError.fromValue, and emits it only while the Single is still
     * subscribed.
     */
    private static void emitDerivedCommand(SingleEmitter emitter, int first, int second) {
        if (!emitter.isDisposed()) {
            DesfireAuthStatus command = DesfireAuthStatus.of(DesfireAuthStatus.AuthState.fromValue(first), DesfireAuthStatus.DesfireError.fromValue(second));
            emitter.onSuccess(command);
        }

    }

    public final Single<EccKeypair> generateKeypair() {
        // generateEccKey runs on the calling thread as soon as generateKeypair is called,
        // because Java evaluates the argument first; jniScheduler does not cover it.
        return Single.just(this.jniCore.generateEccKey()).subscribeOn(this.jniScheduler);
    }

    /**
     * The stream is built once and cached. The callback passed to doOnCancel clears the field, so the next
     * call builds a new stream and registers a fresh listener. DROP discards commands that arrive
     * while no downstream request is pending.
     */
    public final Flowable<byte[]> observeEncodedCommand() {
        if (this.encodedCommandFlowable == null) {
            final SecurityRepository repository = this;
            // share() makes this a reference-counted stream, so the doOnCancel hook fires only
            // when the last subscriber leaves, not on each single cancel.
            Flowable<byte[]> flowable = Flowable.<byte[]>create(emitter -> repository.streamEncodedCommand(emitter), BackpressureStrategy.DROP).subscribeOn(repository.tlsScheduler).doOnCancel(() -> repository.clearEncodedCommandFlowable()).share();
            repository.encodedCommandFlowable = flowable;
        }

        if (encodedCommandFlowable != null) return encodedCommandFlowable;
        return null;
    }

    private void clearEncodedCommandFlowable() throws Exception {
        encodedCommandFlowable = null;
    }

    public final Flowable<TlsSession> observeIds() {
        if (this.idFlowable == null) {
            final SecurityRepository repository = this;
            // LATEST keeps only the newest status while downstream has no pending request, and
            // distinctUntilChanged drops a status equal to the one just emitted, so subscribers
            // see changes only.
            Flowable<TlsSession> flowable = Flowable.<TlsSession>create(emitter -> repository.streamIds(emitter), BackpressureStrategy.LATEST).distinctUntilChanged().subscribeOn(repository.tlsScheduler).doOnCancel(() -> repository.clearIdFlowable()).share();
            repository.idFlowable = flowable;
        }

        if (this.idFlowable != null) return idFlowable;
        return null;
    }

    private void clearIdFlowable() throws Exception {
        this.idFlowable = null;
    }

    public final Flowable<DesfireAuthStatus> observeCommands() {
        if (this.commandFlowable == null) {
            final SecurityRepository repository = this;
            // Same pattern as observeIds, but it runs on desfireScheduler and is fed by the auth
            // status listener.
            Flowable<DesfireAuthStatus> flowable = Flowable.<DesfireAuthStatus>create(flowableEmitter -> repository.streamCommands(flowableEmitter), BackpressureStrategy.LATEST)
                    .distinctUntilChanged()
                    .subscribeOn(repository.desfireScheduler)
                    .doOnCancel(() -> repository.clearCommandFlowable())
                    .share();
            repository.commandFlowable = flowable;
        }

        if (commandFlowable != null) return commandFlowable;
        return null;
    }

    private void clearCommandFlowable() throws Exception {
        commandFlowable = null;
    }

    public final Flowable<byte[]> observeSharedDeviceIds() {
        if (this.sharedDeviceIdFlowable == null) {
            final SecurityRepository repository = this;
            // Byte arrays from the data listener are dropped, not buffered, when downstream has no
            // outstanding request; the listener is registered on tlsScheduler.
            Flowable<byte[]> flowable = Flowable.<byte[]>create(emitter -> repository.streamSharedDeviceIds(emitter), BackpressureStrategy.DROP).subscribeOn(repository.tlsScheduler).doOnCancel(() -> repository.clearSharedDeviceIdFlowable()).share();
            repository.sharedDeviceIdFlowable = flowable;
        }

        if (sharedDeviceIdFlowable != null) return sharedDeviceIdFlowable;
        return null;
    }

    private void clearSharedDeviceIdFlowable() throws Exception {
        sharedDeviceIdFlowable = null;
    }

    public final Single<byte[]> encodeBytes(byte[] bytes, byte[] masterKey) {
        final SecurityRepository self = this;
        final byte[] bytes1 = bytes;
        final byte[] masterKey1 = masterKey;
        // signData runs when the Single is subscribed, on jniScheduler, and each new subscription
        // signs again.
        return Single.<byte[]>create(it -> self.encodeBytesInto(bytes1, masterKey1, it)).subscribeOn(self.jniScheduler);
    }

    private void encodeBytesInto(byte[] bytes, byte[] masterKey, SingleEmitter emitter) throws Exception {
        // The signature is emitted only if the subscriber is still attached; a disposed Single
        // just discards it.
        byte[] result = this.jniCore.signData(bytes, masterKey);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(result);
        }

    }

    public final Single<CryptoResult> encodeWithResult(final byte[] bytes, final byte[] masterKey, final byte[] nonce) {
        final SecurityRepository self = this;
        return Single.<CryptoResult>create(it -> self.encodeWithResultInto(bytes, masterKey, nonce, it)).subscribeOn(self.jniScheduler);
    }

    private void encodeWithResultInto(byte[] bytes, byte[] masterKey, byte[] nonce, SingleEmitter emitter) throws Exception {
        // An exception thrown by the native call is caught by Single.create and delivered to the
        // subscriber as onError.
        int result = this.jniCore.verifySignature(bytes, masterKey, nonce);
        if (!emitter.isDisposed()) {
            // The int becomes a CryptoResult; for example, 0 prints OK and -2 prints Invalid key.
            emitter.onSuccess(CryptoResult.of(result));
        }

    }

    public final Single<Boolean> initializeCore() {
        final SecurityRepository self = this;
        // The work is closeSession on tlsScheduler, so it queues behind any other call on that
        // thread; success is true once the call returns without throwing.
        return Single.<Boolean>create(it -> self.initializeCoreInto(it)).subscribeOn(this.tlsScheduler);
    }

    private void initializeCoreInto(SingleEmitter emitter) throws Exception {
        this.jniCore.closeSession();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }

    }

    public final Single<Boolean> releaseCore() {
        final SecurityRepository self = this;
        // resetDesfire runs on desfireScheduler, and the Single reports true after it returns.
        return Single.<Boolean>create(it -> self.releaseCoreInto(it)).subscribeOn(this.desfireScheduler);
    }

    private void releaseCoreInto(SingleEmitter emitter) throws Exception {
        this.jniCore.resetDesfire();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(true);
        }

    }

    public final Single<StatusResult> statusResult(final byte[] bytes) {
        final SecurityRepository self = this;
        return Single.<StatusResult>create(it -> self.statusResultInto(bytes, it)).subscribeOn(this.tlsScheduler);
    }

    private void statusResultInto(byte[] bytes, SingleEmitter emitter) throws Exception {
        // writeData returns an int; StatusResult.isOk holds only for 0.
        int status = this.jniCore.writeData(bytes);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(StatusResult.of(status));
        }

    }

    public final Single<CoreStatus> encodeSingleResult(final byte[] bytes) {
        final SecurityRepository self = this;
        return Single.<CoreStatus>create(it -> self.encodeSingleResultInto(bytes, it)).subscribeOn(this.desfireScheduler);
    }

    private void encodeSingleResultInto(byte[] bytes, SingleEmitter emitter) throws Exception {
        // desfireInput's int is wrapped in CoreStatus on the desfire thread.
        int value = this.jniCore.desfireInput(bytes);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(CoreStatus.of(value));
        }

    }

    public final Single<SecureStatus> decryptStatus(final byte[] bytes) {
        final SecurityRepository self = this;
        return Single.<SecureStatus>create(it -> self.decryptStatusInto(bytes, it)).subscribeOn(this.tlsScheduler);
    }

    private void decryptStatusInto(byte[] bytes, SingleEmitter emitter) throws Exception {
        // ioInput's int becomes a SecureStatus; for example, -2 prints Decrypt data error and -4
        // prints Tls alert error.
        int status = this.jniCore.ioInput(bytes);
        if (!emitter.isDisposed()) {
            emitter.onSuccess(SecureStatus.of(status));
        }

    }

    public final Flowable<byte[]> observeEncodedMessage() {
        if (this.encodedMessageFlowable == null) {
            final SecurityRepository repository = this;
            // Outgoing messages use DROP like the other byte streams, and the listener is set on
            // desfireScheduler.
            Flowable<byte[]> flowable = Flowable.<byte[]>create(emitter -> repository.streamEncodedMessage(emitter), BackpressureStrategy.DROP).subscribeOn(repository.desfireScheduler).doOnCancel(() -> repository.clearEncodedMessageFlowable()).share();
            repository.encodedMessageFlowable = flowable;
        }

        if (encodedMessageFlowable != null) return encodedMessageFlowable;
        return null;
    }

    private void clearEncodedMessageFlowable() throws Exception {
        encodedMessageFlowable = null;
    }

    public final Single<DesfireAuthStatus> deriveCommand(byte[] bytes, byte[] masterKey, byte[] nonce) {
        final SecurityRepository self = this;
        final byte[] bytes1 = bytes;
        final byte[] masterKey1 = masterKey;
        final byte[] nonce1 = nonce;
        return Single.<DesfireAuthStatus>create(it -> self.deriveCommandInto(bytes1, masterKey1, nonce1, it)).subscribeOn(this.desfireScheduler);
    }

    private void deriveCommandInto(byte[] bytes, byte[] masterKey, byte[] nonce, SingleEmitter emitter) throws Exception {
        // The Single succeeds only from inside the callback passed to desfireAuthenticate; this
        // method emits nothing itself.
        this.jniCore.desfireAuthenticate(bytes, masterKey, nonce, (cmd1, cmd2) -> emitDerivedCommand(emitter, cmd1, cmd2));
    }

    public final Single<ErrorCode> serialNumber(final byte[] bytes, final byte[] masterKey) {
        final SecurityRepository self = this;
        return Single.<ErrorCode>create(it -> self.serialNumberInto(bytes, masterKey, it)).subscribeOn(this.tlsScheduler);
    }

    private void serialNumberInto(byte[] bytes, byte[] masterKey, SingleEmitter emitter) throws Exception {
        // As in deriveCommandInto, the result comes only through openSession's callback, which
        // wraps its int in an ErrorCode.
        this.jniCore.openSession(bytes, masterKey, (cmd) -> {
            if (!emitter.isDisposed()) {
                ErrorCode serialNumber = ErrorCode.of(cmd);
                emitter.onSuccess(serialNumber);
            }

        });
    }

    public final Single<TlsSession> idSingle() {
        // getSessionStatus runs on the caller's thread when idSingle is invoked, and no scheduler is given
        // to this chain.
        return Single.just(this.jniCore.getSessionStatus());
    }

    private void streamEncodedMessage(final FlowableEmitter emitter) throws Exception {
        if (!emitter.isCancelled()) {
            // Each message is pushed straight to the emitter; under DROP it is discarded if
            // downstream has not requested it.
            this.jniCore.setDesfireOutputListener((JniSecurityCore.OutputListener) (message) -> emitter.onNext(message));
            // Cancellation installs an empty listener in place of this one, so later native output
            // is ignored instead of reaching a cancelled emitter.
            emitter.setCancellable(() -> this.jniCore.setDesfireOutputListener((JniSecurityCore.OutputListener) (message) -> { }));
        }

    }

    private void streamEncodedCommand(final FlowableEmitter emitter) throws Exception {
        if (!emitter.isCancelled()) {
            this.jniCore.setIoOutputListener((JniSecurityCore.OutputListener) (ecuCommand) -> emitter.onNext(ecuCommand));
            // Removal mirrors the message stream: on cancel, an empty IO listener replaces this
            // one.
            emitter.setCancellable(() -> this.jniCore.setIoOutputListener((JniSecurityCore.OutputListener) (ecuCommand) -> { }));
        }

    }

    private void streamCommands(final FlowableEmitter emitter) throws Exception {
        // This one registers without first checking isCancelled; emitCommand checks cancellation
        // for every status instead.
        this.jniCore.setAuthStatusListener((JniSecurityCore.AuthStatusListener) (command) -> {
            SecurityRepository.emitCommand(emitter, command);
        });
        // On cancel, an empty auth status listener takes this one's place.
        emitter.setCancellable(() -> this.jniCore.setAuthStatusListener((JniSecurityCore.AuthStatusListener) (command) -> { }));
    }

    private static void emitCommand(FlowableEmitter emitter, DesfireAuthStatus command) {
        if (!emitter.isCancelled()) {
            emitter.onNext(command);
        }

    }

    private void streamIds(final FlowableEmitter emitter) throws Exception {
        // As in streamCommands, cancellation is checked for each status in emitId rather than
        // before registering.
        this.jniCore.setSessionStatusListener((JniSecurityCore.SessionStatusListener) (id) -> {
            emitId(emitter, id);
        });
        emitter.setCancellable(() -> this.jniCore.setSessionStatusListener((JniSecurityCore.SessionStatusListener) (id) -> { }));
    }

    private void streamSharedDeviceIds(final FlowableEmitter emitter) throws Exception {
        if (!emitter.isCancelled()) {
            // Every data callback is forwarded as is; the byte array is not copied here.
            this.jniCore.setDataListener((JniSecurityCore.DataListener) (sharedDeviceId) -> {
                emitter.onNext(sharedDeviceId);
            });
            emitter.setCancellable(() -> this.jniCore.setDataListener((JniSecurityCore.DataListener) (sharedDeviceId) -> { }));
        }

    }
}
