package com.solraria.kaas.core.security.provider;

import android.content.Context;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.DesfireWriteDataResponse;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.core.security.Utils;
import com.solraria.kaas.core.security.channel.CommunicationRequest;
import com.solraria.kaas.core.security.core.CryptoResult;
import com.solraria.kaas.core.security.core.DesfireAuthStatus;
import com.solraria.kaas.core.security.core.ErrorCode;
import com.solraria.kaas.core.security.core.SecurityRepository;
import com.solraria.kaas.core.security.core.StatusResult;
import com.solraria.kaas.core.security.core.TlsSession;
import com.solraria.kaas.core.security.internal.di.SecurityInjector;
import com.solraria.kaas.core.security.internal.BytePair;
import com.solraria.kaas.core.security.provider.desfire.DesfireSession;
import com.solraria.kaas.core.security.provider.storage.KeyBootstrap;
import com.solraria.kaas.core.security.provider.vault.Vault;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Scheduler;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Security provider handling TLS sessions, DESFire authentication and data signing through the
 * injected key service and providers.
 */
public final class SecurityProvider extends AbstractSecurityProvider {
  @Inject
  KeyBootstrap cryptoProvider;
  @Inject
  KeyProvider keyService;
  @Inject
  SecurityRepository tlsEngine;
  @Inject
  DesfireSession desfireProvider;
  @Inject
  com.solraria.kaas.core.security.provider.tls.TlsSession keyStoreProvider;
  private BytePair keyMaterial;
  private Flowable<BytePair> keyMaterialFlow;
  private Disposable messageSubscription;
  private PublishProcessor<UnencryptedData> tlsDataSubject = PublishProcessor.create();
  private PublishProcessor<UnencryptedData> desfireDataSubject = PublishProcessor.create();

  private Scheduler retryTrigger = Schedulers.io();

  private boolean secureSessionEnabled = true;
  private Integer bluetoothTimeout = 0;
  private java.util.concurrent.TimeUnit bluetoothTimeoutUnit = java.util.concurrent.TimeUnit.SECONDS;

  public SecurityProvider(Context context, int timeToWaitForIt, java.util.concurrent.TimeUnit timeUnit, int retryNumber, int delay, java.util.concurrent.TimeUnit delayUnit, int bluetoothWaitTime, java.util.concurrent.TimeUnit bluetoothTimeoutUnit) {
    // Must run first, because cryptoProvider and keyStoreProvider stay null until injected, and
    // the next lines use them.
    SecurityInjector.getComponent().inject(this);
    cryptoProvider.bootstrap();
    keyStoreProvider.setTimeout(timeToWaitForIt, timeUnit);
    keyStoreProvider.setRetryPolicy(retryNumber, delay, delayUnit);
    this.bluetoothTimeout = bluetoothWaitTime;
    this.bluetoothTimeoutUnit = bluetoothTimeoutUnit;
  }

  /**
   * Check the state of the own vault.
   *
   * @return The state of the vault, after checking it.
   */
  @Override
  public Single<Vault.VaultState> checkVaultState() {
    return keyService.state();
  }

  /**
   * Closes an open TLS session.
   */
  @Override
  public void closeSession() {
    // Nulling as well as disposing is required, because subscribeTlsData only subscribes again
    // while this field is null.
    if (messageSubscription != null) {
      messageSubscription.dispose();
      messageSubscription = null;
    }

    keyStoreProvider.close();
  }

  /**
   * Manage changed in DESFire authentication status.
   *
   * @return {@link Flowable} with updated authentication status
   */
  @Override
  public Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged() {
    return tlsEngine.observeCommands()
        .map(
            SecurityProvider::buildAuthState);
  }

  /**
   * Gets the Flowable that emit a received data on MIFARE DESFire channel
   *
   * @param vkp the virtual key
   * @return the Flowable that emit a received data on MIFARE DESFire channel
   */
  @Override
  public Flowable<UnencryptedData> desfireDataReceived(VirtualKeyPrivate vkp) {
    // vkp is not used; every virtual key shares this one subject.
    return desfireDataSubject;
  }

  /**
   * Get the current public key without its PEM header and footer.
   *
   * @param formatting negated and passed to the key service when loading the key material
   * @return the public key
   */
  @Override
  public Single<String> getPublicKey(boolean formatting) {
    // Example: a key such as "-----BEGIN PUBLIC KEY-----\nAB\nCD\n-----END PUBLIC KEY-----\n"
    // followed by a NUL char comes out as "ABCD".
    return keyService.keyMaterial(!formatting)
        .map(
            BytePair::second)
        .map(
            SecurityProvider::decodePublicKey);
  }

  /**
   * Retrieves the current TLS state.
   *
   * @return packed TLS state data
   */
  @Override
  public Single<TlsSession> getTlsState() {
    return tlsEngine.idSingle();
  }

  /**
   * Initializes the Security Provider if the key material can be retrieved successfully
   *
   * @param holdHardware passed to the key service initialization
   * @return A result code describing the result of the call.
   */
  @Override
  public Single<SecurityController.InitResult> initProvider(boolean holdHardware) {
    // The value from initialize is not used. deactivateKeyService always loads key material with
    // false.
    return keyService.setEnabled(holdHardware)
        .flatMap(this::deactivateKeyService)
        .map(
            SecurityProvider::toInitResult);
  }

  /**
   * Opens the TLS session with target client.
   *
   * @param communication communication channel used for current session
   * @return the session result
   */
  @Override
  public Single<SecurityController.SessionResult> openSession(TlsCommunication communication, VirtualKeyPrivate vkp, boolean secureSessionEnabled) {
    // Stored so that later updateTlsCommunication calls reuse the flag of the last opened session.
    this.secureSessionEnabled = secureSessionEnabled;
    // The shared device key is Base64 text. When it is absent, null is passed on as the client
    // public key.
    byte[] clientPublicKey =
        vkp.getSharedDevicePublicKey() != null
            ? android.util.Base64.decode(vkp.getSharedDevicePublicKey(), android.util.Base64.DEFAULT)
            : null;

    return keyService.keyMaterial(!vkp.isFlagClientDevicePublicKeyOnline())
        .flatMap(
            km -> openTlsSession(clientPublicKey, communication, secureSessionEnabled, vkp, km))
        .doOnSuccess(
            this::subscribeTlsData)
        .map(
            SecurityProvider::toSessionResult);
  }

  @Override
  public void reset() {
    keyService.reset();
  }

  /**
   * Reset the DESFire authentication.
   */
  @Override
  public void resetDesfireAuthentication() {
    desfireProvider.closeSession();
  }

  @Override
  public void setKeyStoreDurationDelayForTest(int delay) {
    keyService.setTimeout(delay);
  }

  /**
   * Sign the provided data with the private key.
   *
   * @param signData negated and passed to the key service when loading the key material
   * @param data     the data to be signed
   * @return The signature for this command.
   */
  @Override
  public Single<byte[]> signData(boolean signData, byte[] data) {
    // The flag reaches setKeyServiceActive, which loads key material with its negation. The
    // private key bytes then sign data.
    return Single.just(signData)
        .flatMap(this::setKeyServiceActive)
        .map(
            BytePair::first)
        .flatMap(bytes ->
            createSignature(data, bytes)
        );

  }

  @Override
  public Single<DesfireAuthenticationState> startDesfireAuthentication(DesfireCommunication communication, VirtualKeyPrivate vkp, byte[] clientList) {
    //prepare card data
    byte[] bytes = Utils.intToByteArray((int) vkp.getSerialNumber(), 4);
    Single<DesfireWriteDataResponse> card =
        communication.writeData(DesfireWriteDataRequest.build(bytes[0], bytes[1], bytes[2], bytes[3]));

    // if the key has already been retrieved
    if (keyMaterial != null) {
      return Single.just(keyMaterial)
          .flatMap(km -> finishDesfireAuth(communication, vkp, clientList, card, km));
    }

    // if the flow has not been created yet
    if (keyMaterialFlow == null) {
      // flow emitting the key material retrieved from the key service
      keyMaterialFlow = Flowable.<BytePair>create(
          km -> startKeyMaterialEmission(vkp, km), BackpressureStrategy.LATEST)
          .share()
          .subscribeOn(retryTrigger);
      // This second subscription fills the keyMaterial cache from each emission. Its
      // bluetoothTimeout bounds it, and clearKeyMaterialOnDelete resets both fields.
      keyMaterialFlow
          .take(1)
          .map(this::setKeyMaterial)
          .delay(bluetoothTimeout, bluetoothTimeoutUnit)
          .doOnNext(this::clearKeyMaterialOnDelete)
          .subscribe(
              SecurityProvider::logKeyDeleted,
              SecurityProvider::logDeleteError);
    }

    return keyMaterialFlow
        .firstOrError()
        .flatMap(km -> continueDesfireAuth(communication, vkp, clientList, card, km));
  }

  /**
   * The shared device public key must be non-null here. Unlike openSession, it is decoded without
   * a check.
   */
  private Single<DesfireAuthenticationState> authenticateDesfire(DesfireCommunication communication, VirtualKeyPrivate vkp, byte[] clientList, Single<DesfireWriteDataResponse> card, BytePair km) {
    return Single.zip(
        card,
        desfireProvider
            .startSession(
                android.util.Base64.decode(vkp.getSharedDevicePublicKey().getBytes(), android.util.Base64.DEFAULT),
                km.first(),
                clientList,
                communication),
        SecurityProvider::keepAuthState
    );
  }

  private Single<DesfireAuthenticationState> continueDesfireAuth(DesfireCommunication communication, VirtualKeyPrivate vkp, byte[] clientList, Single<DesfireWriteDataResponse> card, BytePair km) {
    return authenticateDesfire(communication, vkp, clientList, card, km)
        .doOnSuccess(
            this::clearKeyMaterialOnAuth);
  }

  private Single<DesfireAuthenticationState> finishDesfireAuth(DesfireCommunication communication, VirtualKeyPrivate vkp, byte[] clientList, Single<DesfireWriteDataResponse> card, BytePair km) {
    return authenticateDesfire(communication, vkp, clientList, card, km)
        .doOnTerminate(
            this::clearKeyMaterial);
  }

  /**
   * Returns data received on the TLS Channel
   *
   * @return the Flowable that emit a received TLS data
   */
  @Override
  public Flowable<UnencryptedData> tlsDataReceived() {
    return tlsDataSubject;
  }

  /**
   * Manage changed in TLS status.
   *
   * @return {@link Flowable} with updated TLS state
   */
  @Override
  public Flowable<TlsSession> tlsStateChanged() {
    return tlsEngine.observeIds();
  }

  /**
   * Write data through the open TLS session.
   *
   * @param data data to be written
   * @return result code
   */
  @Override
  public Single<SecurityController.OperationResult> tlsWriteData(byte[] data) {
    return keyStoreProvider.stateChanges()
        .flatMap(
            tls -> sendTlsData(data, tls));
  }

  /**
   * Sets the communication channel.
   *
   * @param communication communication channel used for current session
   */
  @Override
  public void updateTlsCommunication(TlsCommunication communication, VirtualKeyPrivate vkp) {
    keyStoreProvider.connect(
        new CommunicationRequest(communication, secureSessionEnabled, slotIdOf(vkp)));
  }

  /**
   * Verifies the signature of the data.
   *
   * @param publicKey              the public key used for the verification
   * @param hashedData             the hashed data
   * @param encryptedSignatureData the signature data
   * @return true / false
   */
  @Override
  public Single<Boolean> verifyData(byte[] publicKey, byte[] hashedData,
      byte[] encryptedSignatureData) {
    return tlsEngine
        .encodeWithResult(publicKey, hashedData, encryptedSignatureData)
        .map(
            SecurityProvider::isSessionOk);
  }

  private static void logRetrieveError(Throwable throwable) throws Exception {
    Plop.e(throwable, "Error retrieving keyMaterial");
  }

  private static void logTlsDataError(Throwable throwable) throws Exception {
    Plop.e(throwable, "Error receiving TLS data");
  }

  // strips the PEM header and footer from the key
  private static String decodePublicKey(byte[] key) throws Exception {
    // The footer is removed only when followed by a newline and a NUL char. Otherwise its text
    // stays, with only the newlines stripped.
    return new String(key, StandardCharsets.UTF_8)
        .replace("-----BEGIN PUBLIC KEY-----\n", "")
        .replace("\n-----END PUBLIC KEY-----\n" + (char) 0, "")
        .replace("\n", "");
  }

  /**
   * Only the authentication state survives. The card write response is discarded once both results
   * exist.
   */
  private static DesfireAuthenticationState keepAuthState(DesfireWriteDataResponse ignored,
      DesfireAuthenticationState state) throws Exception {
    return state;
  }

  private static SecurityController.InitResult toInitResult(BytePair ignored) throws Exception {
    // A null key material is reported as not hardware backed.
    return ignored != null ? SecurityController.InitResult.SUCCESSFUL : SecurityController.InitResult.ERROR_NOT_HARDWARE_BACKED;
  }

  /**
   * Only 0, -2 and -3 have their own results; -1 and any other code become ERROR_UNKNOWN.
   */
  private static SecurityController.SessionResult toSessionResult(ErrorCode response) throws Exception {
    switch (response.getCode()) {
      case 0:
        return SecurityController.SessionResult.SUCCESSFUL;

      case -2:
        return SecurityController.SessionResult.INVALID_KEY;

      case -3:
        return SecurityController.SessionResult.TLS_ALERT;

      default:
        return SecurityController.SessionResult.ERROR_UNKNOWN;
    }
  }

  /**
   * Only result code 0 counts as a valid signature.
   */
  private static Boolean isSessionOk(CryptoResult info) throws Exception {
    switch (info.getCode()) {
      case 0:
        return true;

      case -1:
      case -2:
      default:
        return false;
    }
  }

  private static DesfireAuthenticationState buildAuthState(DesfireAuthStatus msg) throws Exception {

    return DesfireAuthenticationState.build(
        DesfireAuthenticationState.AuthenticationStatus
            .valueOf(msg.getState().getValue()),
        DesfireAuthenticationState.AuthenticationError
            .valueOf(msg.getError().getValue()));
  }

  private static void logRetrieved(BytePair ignored) throws Exception {
    Plop.i("KeyMaterial retrieved");
  }

  private static void logKeyDeleted(BytePair ignored) throws Exception {
    Plop.d("keyMaterial deleted");
  }

  private static SecurityController.OperationResult toOperationResult(StatusResult returnCode) throws Exception {
    return returnCode.isOk() ? SecurityController.OperationResult.SUCCESSFUL : SecurityController.OperationResult.ERROR_UNKNOWN;
  }

  private static void logDeleteError(Throwable ignored) throws Exception {
    Plop.e("Error deleting keyMaterial");
  }

  private SingleSource<byte[]> createSignature(byte[] data, byte[] bytes) throws Exception {
    return tlsEngine.encodeBytes(bytes, data);
  }

  private SingleSource<BytePair> deactivateKeyService(Boolean result) throws Exception {
    return keyService.keyMaterial(false);
  }

  /**
   * A null slot id falls back to slot 0.
   */
  private static byte slotIdOf(VirtualKeyPrivate clientPublicKey) {
    return Utils.isNull(clientPublicKey.getSlotId())
        ? 0
        : clientPublicKey.getSlotId().byteValue();
  }

  /**
   * clientPublicKey may be null when the virtual key has no shared device key.
   */
  private SingleSource<ErrorCode> openTlsSession(byte[] clientPublicKey, TlsCommunication communication, boolean secureSessionEnabled, VirtualKeyPrivate clientPublicKey1, BytePair km) throws Exception {
    return keyStoreProvider.handshake(km.first(),
        clientPublicKey,
        new CommunicationRequest(communication,
            secureSessionEnabled,
            slotIdOf(clientPublicKey1)));
  }

  private SingleSource<SecurityController.OperationResult> sendTlsData(byte[] data, TlsSession tls) throws Exception {
    // keyStoreProvider is asked to write only while the session is OPEN. Any other state returns
    // TLS_SESSION_CLOSED without sending.
    return (tls.getState() == TlsSession.SessionState.OPEN)
        ? keyStoreProvider.sendData(data).map(
        SecurityProvider::toOperationResult)
        : Single.just(SecurityController.OperationResult.TLS_SESSION_CLOSED);
  }

  private void subscribeTlsData(ErrorCode result) throws Exception {
    // At most one receive subscription exists at a time. Errors from it are logged and end that
    // subscription.
    if (result.isOk() && (messageSubscription == null || messageSubscription.isDisposed())) {
      messageSubscription =
          keyStoreProvider.outgoingData()
              .map(
                  UnencryptedData::new)
              .subscribe(
                  tlsDataSubject::onNext,
                  SecurityProvider::logTlsDataError);
    }
  }

  private void startKeyMaterialEmission(VirtualKeyPrivate virtualKeyPrivate,
      FlowableEmitter<BytePair> flow) throws Exception {
    // The negated online flag is passed to loadKeyMaterial, the same as openSession does.
    keyService.keyMaterial(!virtualKeyPrivate.isFlagClientDevicePublicKeyOnline())
        .doOnSuccess(
            key -> emitKeyMaterial(flow, key))
        .doOnError(error -> {
          if (!flow.isCancelled()) {
            flow.onError(error);
          }
        })
        .subscribe(
            SecurityProvider::logRetrieved,
            SecurityProvider::logRetrieveError);
  }

  private void clearKeyMaterial()
      throws Exception {
    keyMaterialFlow = null;
    keyMaterial = null;
  }

  private void clearKeyMaterialOnAuth(DesfireAuthenticationState authState) throws Exception {
    keyMaterialFlow = null;
    keyMaterial = null;
  }

  private void clearKeyMaterialOnDelete(BytePair ignored) throws Exception {
    keyMaterialFlow = null;
    keyMaterial = null;
  }

  private BytePair setKeyMaterial(BytePair key) throws Exception {
    keyMaterial = key;
    return key;
  }

  private SingleSource<BytePair> setKeyServiceActive(Boolean active) throws Exception {
    return keyService.keyMaterial(!active);
  }

  private static void emitKeyMaterial(FlowableEmitter<BytePair> flow,
      BytePair key) throws Exception {
    // No value is emitted after the subscriber has cancelled.
    if (!flow.isCancelled()) {
      flow.onNext(key);
    }
  }
}
