package com.solraria.kaas.core.security.core;

import android.util.Log;

import androidx.annotation.Keep;

import com.solraria.kaas.logging.Plop;

/**
 * Internal class that wraps Security core's jni code.
 * This class. is not meant to be used by a third party dev.
 */
final class JniSecurityCore {
    private DataListener dataListener;
    private AuthStatusListener authStatusListener;
    private OutputListener ioOutputListener;
    private OutputListener desfireOutputListener;
    private DataListener desfireDataListener;
    private SessionStatusListener sessionStatusListener;
    /**
     * Holds the last TLS and DESFire status, set in the constructor and replaced on each native
     * report, so it is never null. The setters below replay it to a new listener.
     */
    private TlsSession sessionStatus;
    private DesfireAuthStatus authStatus;

    /*
     * This block loads the native library.
     */
    static {
        // Runs once, when the class is first initialized, before any instance exists. The library
        // must be loaded before the constructor calls jniInit. If loading fails, class
        // initialization fails and no instance can be created.
        System.loadLibrary("native-security-client");
    }

    /**
     * Interface definition for a callback to be invoked when authentication status changes.
     */
    public interface AuthStatusListener {
        /**
         * Called when authentication status changes.
         *
         * @param authStatus Authentication status.
         */
        void onAuthenticationStatusChanged(DesfireAuthStatus authStatus);
    }

    /**
     * Interface definition to retrieve desfire messages
     */
    public interface OutputListener {
        void onOutput(byte[] message);
    }

    /**
     * Interface definition to retrieve decrypted messages
     */
    public interface DataListener {
        void onDataReceived(byte[] clearData);
    }

    /**
     * Interface definition for a callback to be invoked when status of TLS session changes.
     */
    public interface SessionStatusListener {
        /**
         * Called when session status changes.
         *
         * @param sessionStatus session status.
         */
        void onSessionStatusChanged(TlsSession sessionStatus);
    }

    /**
     * Interface definition for a callback to be invoked when a handshake result is received
     */
    @Keep
    public interface HandshakeCallback {
        void onHandshakeResult(int statusCode);
    }

    /**
     * Interface definition for a callback to be invoked when a DESFire authentication result is received
     */
    @Keep
    public interface AuthenticationCallback {
        void onAuthenticationResult(int errorCode, int code);
    }

    /**
     * Called from JNI.
     * Used to retrieve client's message that must be send.
     *
     * @param message message to transmit
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniIoOutputCallback(byte[] message) {
        Plop.v(String.format("<<< Client OUT : %s", HexFormatter.toHex(message)));
        // With no listener registered, the frame is only logged and then dropped.
        if (ioOutputListener != null) {
            ioOutputListener.onOutput(message);
        }
    }

    /**
     * Called from JNI.
     * Used to retrieve desfire message that must be send.
     *
     * @param message message to transmit
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniDesfireIoOutputCallback(byte[] message) {
        Plop.v(String.format("<<< Desfire client OUT : %s", HexFormatter.toHex(message)));
        if (desfireOutputListener != null) {
            desfireOutputListener.onOutput(message);
        }
    }

    /**
     * Called from JNI.
     * Used to log message.
     *
     * @param level       log level
     * @param tag         plop tag
     * @param logMessage  message to output
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniLogCallback(int level, String tag, String logMessage) {
        // The tag is set before dispatching so that the message is logged under the tag supplied
        // by the native side.
        Plop.tag(tag);
        // The level is an android.util.Log priority, VERBOSE through ASSERT.
        switch (level) {
            case Log.VERBOSE:
                Plop.v(logMessage);
                break;
            case Log.DEBUG:
                Plop.d(logMessage);
                break;
            case Log.INFO:
                Plop.i(logMessage);
                break;
            case Log.WARN:
                Plop.w(logMessage);
                break;
            case Log.ERROR:
                Plop.e(logMessage);
                break;
            case Log.ASSERT:
                Plop.wtf(logMessage);
                break;
            default:
                // An unmapped level throws instead of logging, and the exception is raised inside
                // a call made from native code.
                throw new IllegalArgumentException("Invalid level value");
        }
    }

    /**
     * Called from JNI.
     * Used when a change in authentication status appends
     *
     * @param authState authentication state.
     * @param error     authentication error.
     */
    @Keep
    private void jniAuthenticationStatusCallback(int authState, int error) {
        // Codes it does not know become AUTHENTICATION_UNKNOWN or UNKNOWN_ERROR instead of
        // failing. The status is stored before notifying, so a listener registered later gets this
        // latest value replayed.
        authStatus = DesfireAuthStatus.of(DesfireAuthStatus.AuthState.fromValue(authState), DesfireAuthStatus.DesfireError.fromValue(error));
        Plop.i(String.format("Desfire authentication status changed to %s", authStatus.toString()));
        if (authStatusListener != null) {
            authStatusListener.onAuthenticationStatusChanged(authStatus);
        }
    }

    /**
     * Called from JNI.
     * Used to retrieve decrypted message.
     *
     * @param message clear message
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniDataReceivedCallback(byte[] message) {
        Plop.v(String.format("Data received %s", HexFormatter.toHex(message)));
        if (dataListener != null) {
            dataListener.onDataReceived(message);
        }
    }

    /**
     * Called from JNI.
     * Used to retrieve data from authentication modules to a unique dedicated listener.
     *
     * @param message clear message
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniDesfireDataReceivedCallback(byte[] message) {
        Plop.v(String.format("Desfire data received %s", HexFormatter.toHex(message)));
        if (desfireDataListener != null) {
            desfireDataListener.onDataReceived(message);
        }
    }

    /**
     * Called from JNI.
     * Used to retrieve session status from JNI to Java.
     *
     * @param state       Tls session state.
     * @param alertLevel  Tls alert level.
     * @param description Tls session last error description.
     */
    @SuppressWarnings("unused")
    @Keep
    private void jniSessionStatusCallback(int state, int alertLevel, int description) {
        // Codes it does not know decode as CLOSED, NO_LEVEL and NO_DESCRIPTION, so an unrecognised
        // state looks like a closed session.
        sessionStatus = TlsSession.of(TlsSession.SessionState.fromValue(state), TlsSession.AlertLevel.fromValue(alertLevel), TlsSession.AlertDescription.fromValue(description));
        Plop.v(String.format("TLS session status changed to %s", sessionStatus.toString()));
        if (sessionStatusListener != null) {
            sessionStatusListener.onSessionStatusChanged(sessionStatus);
        }
    }

    /**
     * Default constructor.
     */
    JniSecurityCore() {
        // Both statuses are set before jniInit, so any status the native side reports during init
        // overwrites these defaults rather than being overwritten by them.
        sessionStatus = TlsSession.of(TlsSession.SessionState.CLOSED, TlsSession.AlertLevel.NO_LEVEL, TlsSession.AlertDescription.NO_DESCRIPTION);
        authStatus = DesfireAuthStatus.of(DesfireAuthStatus.AuthState.AUTHENTICATION_CLOSED, DesfireAuthStatus.DesfireError.NO_ERROR);
        jniInit();
    }

    public final void closeSession() {
        // The cached status is reset before the native close and no listener is told. A status the
        // native close reports afterwards replaces it.
        sessionStatus = TlsSession.of(TlsSession.SessionState.CLOSED, TlsSession.AlertLevel.NO_LEVEL, TlsSession.AlertDescription.NO_DESCRIPTION);
        jniCloseSession();
    }

    public final EccKeypair generateEccKey() {
        return jniGenerateEccKey();
    }

    /**
     * Called to inject Desfire messages into JNI
     *
     * @param message - data to process in Desfire
     */
    public final int desfireInput(byte[] message) {
        Plop.v(String.format(">>> Desfire client IN : %s", HexFormatter.toHex(message)));
        return jniDesfireIoInput(message);
    }

    public final TlsSession getSessionStatus() {
        return this.sessionStatus;
    }

    /**
     * Registers listener for TLS stream output.
     */
    public final void setIoOutputListener(OutputListener listener) {
        Plop.v("Register IO Output");
        ioOutputListener = listener;
    }

    /**
     * Registers listener for DESFire stream output.
     */
    public final void setDesfireOutputListener(OutputListener listener) {
        Plop.v("Register Desfire IO Output");
        desfireOutputListener = listener;
    }

    public final int verifySignature(byte[] data, byte[] signature, byte[] publicKey) {
        return jniVerifySignature(data, signature, publicKey);
    }

    /**
     * The listener must not be null. It is called at once with the current status, after the field
     * has been set.
     */
    public final void setAuthStatusListener(AuthStatusListener listener) {
        authStatusListener = listener;
        listener.onAuthenticationStatusChanged(authStatus);
    }

    public final void setDataListener(DataListener listener) {
        dataListener = listener;
    }

    public final void resetDesfire() {
        // Only the cached status is reset here. The auth listener is not notified of this change.
        authStatus = DesfireAuthStatus.of(DesfireAuthStatus.AuthState.AUTHENTICATION_CLOSED, DesfireAuthStatus.DesfireError.NO_ERROR);
        jniDesfireReset();
    }

    /**
     * The listener must not be null. It immediately receives the current session status, for
     * example CLOSED before any session has been opened.
     */
    public final void setSessionStatusListener(final SessionStatusListener listener) {
        this.sessionStatusListener = listener;
        listener.onSessionStatusChanged(sessionStatus);
    }

    public final byte[] signData(byte[] data, byte[] privateKey) {
        return jniSignData(data, privateKey);
    }

    public final int writeData(byte[] encryptedData) {
        return jniWriteData(encryptedData);
    }

    public final int ioInput(byte[] message) {
        Plop.v(String.format(">>> Client IN : %s", HexFormatter.toHex(message)));
        return jniIoInput(message);
    }

    /**
     * The handshake outcome arrives later through handshakeCallback. TLS frames to send go out
     * through the IO output listener, so set that listener first.
     */
    public final void openSession(byte[] aesEncryptionKey, byte[] privateKey, HandshakeCallback handshakeCallback) {
        jniOpenSession(aesEncryptionKey, privateKey, handshakeCallback);
    }

    public final void desfireAuthenticate(byte[] authenticationKey, byte[] sessionKey, byte[] encryptedResponse, AuthenticationCallback authenticationCallback) {
        jniDesfireAuthentication(authenticationKey, sessionKey, encryptedResponse, authenticationCallback);
    }

    /**
     * Initializes native security core.
     */
    private native void jniInit();

    private native void jniCloseSession();

    private native EccKeypair jniGenerateEccKey();

    /**
     * TLS interface for incoming TLS protected data.
     *
     * @param message full TLS frame
     * @return operation status
     */
    private native int jniIoInput(byte[] message);

    /**
     * DESFire interface for incoming SSD frame.
     *
     * @param message SSD frame
     * @return operation status
     */
    private native int jniDesfireIoInput(byte[] message);

    private native void jniOpenSession(byte[] aesEncryptionKey, byte[] privateKey, HandshakeCallback handshakeCallback);

    private native void jniDesfireAuthentication(byte[] authenticationKey, byte[] sessionKey, byte[] encryptedResponse, AuthenticationCallback authenticationCallback);

    private native void jniDesfireReset();

    private native int jniVerifySignature(byte[] data, byte[] signature, byte[] publicKey);

    private native byte[] jniSignData(byte[] data, byte[] privateKey);

    private native int jniWriteData(byte[] encryptedData);
}
