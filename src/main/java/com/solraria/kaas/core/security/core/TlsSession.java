/*
 * Holds an immutable snapshot of a TLS session: its state, plus the alert level and alert
 * description that go with it. Three enums map raw integers to named values through fromValue.
 * Each lookup falls back to a default instead of throwing, so any integer triple can become a
 * TlsSession. Values are compared field by field. The alert parts appear in toString only when the
 * state is CLOSED.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 *
 * Status of TLS process
 */
public final class TlsSession {
    /**
     * All three parts are set once by the constructor, and none of them is checked for null.
     */
    private final SessionState state;
    private final AlertLevel level;
    private final AlertDescription description;

    public enum SessionState {
        OPEN(1),
        HANDSHAKE_ON_GOING(2),
        CLOSED(3);

        private Integer code;

        SessionState(Integer code) {
            this.code = code;
        }

        /**
         * This is a linear scan over all constants. Any value without a match becomes CLOSED, so
         * an unrecognized state such as 7 reads as a closed session.
         */
        public static SessionState fromValue(int value) {
            for (SessionState sessionState : values()) {
                if (sessionState.getValue() == value) {
                    return sessionState;
                }
            }
            return CLOSED;
        }

        @Override
        public final String toString() {
            // Each constant has a distinct code, so fromValue(code) returns this same constant,
            // and the switch picks its label.
            switch (fromValue(code)) {
                case OPEN:
                    return "Open";
                case HANDSHAKE_ON_GOING:
                    return "Handshake on going";
                case CLOSED:
                    return "Closed";
                default:
                    return "Unknown";
            }
        }

        public final int getValue() {
            return code;
        }
    }

    public enum AlertLevel {
        WARNING(1),
        FATAL(2),
        NO_LEVEL(-1);

        private Integer code;

        AlertLevel(Integer code) {
            this.code = code;
        }

        /**
         * An unmatched value, for example 0, becomes NO_LEVEL instead of throwing.
         */
        public static AlertLevel fromValue(int value) {
            for (AlertLevel alertLevel : values()) {
                if (alertLevel.getValue() == value) {
                    return alertLevel;
                }
            }
            return NO_LEVEL;
        }

        @Override
        public final String toString() {
            switch (fromValue(code)) {
                case WARNING:
                    return "Warning";
                case FATAL:
                    return "Fatal";
                case NO_LEVEL:
                    return "No level";
                default:
                    return "Unknown";
            }
        }

        public final int getValue() {
            return code;
        }
    }

    /**
     * The numeric codes are the ones compared by fromValue against incoming integers, so changing
     * a code changes which input maps to which constant.
     */
    public enum AlertDescription {
        CLOSE_NOTIFY(0),
        UNEXPECTED_MESSAGE(10),
        BAD_RECORD_MAC(20),
        DECRYPTION_FAILED(21),
        RECORD_OVERFLOW(22),
        DECOMPRESSION_FAILURE(30),
        HANDSHAKE_FAILURE(40),
        NO_CERTIFICATE(41),
        BAD_CERTIFICATE(42),
        UNSUPPORTED_CERTIFICATE(43),
        CERTIFICATE_REVOKED(44),
        CERTIFICATE_EXPIRED(45),
        CERTIFICATE_UNKNOWN(46),
        ILLEGAL_PARAMETER(47),
        UNKNOWN_CA(48),
        ACCESS_DENIED(49),
        DECODE_ERROR(50),
        DECRYPT_ERROR(51),
        EXPORT_RESTRICTION(60),
        PROTOCOL_VERSION(70),
        INSUFFICIENT_SECURITY(71),
        INTERNAL_ERROR(80),
        USER_CANCELLED(90),
        NO_RENEGOTIATION(100),
        NO_DESCRIPTION(-1);

        private Integer code;

        AlertDescription(Integer code) {
            this.code = code;
        }

        /**
         * An unmatched value, for example 99, becomes NO_DESCRIPTION, so its text reads "No
         * description".
         */
        public static AlertDescription fromValue(int value) {
            for (AlertDescription alertDescription : values()) {
                if (alertDescription.getValue() == value) {
                    return alertDescription;
                }
            }
            return NO_DESCRIPTION;
        }

        @Override
        public final String toString() {
            switch (fromValue(code)) {
                case CLOSE_NOTIFY:
                    return "Close notify";
                case UNEXPECTED_MESSAGE:
                    return "Unexpected message";
                case BAD_RECORD_MAC:
                    return "Bad record mac";
                case DECRYPTION_FAILED:
                    return "Decryption failed";
                case RECORD_OVERFLOW:
                    return "Record overflow";
                case DECOMPRESSION_FAILURE:
                    return "Decompression failure";
                case HANDSHAKE_FAILURE:
                    return "Handshake failure";
                case NO_CERTIFICATE:
                    return "No certificate";
                case BAD_CERTIFICATE:
                    return "Bad certificate";
                case UNSUPPORTED_CERTIFICATE:
                    return "Unsupported certificate";
                case CERTIFICATE_REVOKED:
                    return "Certificate revoked";
                case CERTIFICATE_EXPIRED:
                    return "Certificate expired";
                case CERTIFICATE_UNKNOWN:
                    return "Certificate unknown";
                case ILLEGAL_PARAMETER:
                    return "Illegal parameter";
                case UNKNOWN_CA:
                    return "Unknown ca";
                case ACCESS_DENIED:
                    return "Access denied";
                case DECODE_ERROR:
                    return "Decode error";
                case DECRYPT_ERROR:
                    return "Decrypt error";
                case EXPORT_RESTRICTION:
                    return "Export restriction";
                case PROTOCOL_VERSION:
                    return "Protocol version";
                case INSUFFICIENT_SECURITY:
                    return "Insufficient security";
                case INTERNAL_ERROR:
                    return "Internal error";
                case USER_CANCELLED:
                    return "User cancelled";
                case NO_RENEGOTIATION:
                    return "No renegotiation";
                case NO_DESCRIPTION:
                    return "No description";
                default:
                    return "Unknown";
            }
        }

        public final int getValue() {
            return code;
        }
    }

    private TlsSession(SessionState state, AlertLevel level, AlertDescription description) {
        this.state = state;
        this.level = level;
        this.description = description;
    }

    /**
     * Creates a session status from its state, alert level and alert description.
     */
    public static TlsSession of(SessionState state, AlertLevel level, AlertDescription description) {
        // The arguments must not be null, because equals and toString call methods on each part.
        return new TlsSession(state, level, description);
    }

    public final SessionState getState() {
        return state;
    }

    public final AlertLevel getLevel() {
        return level;
    }

    public final AlertDescription getDescription() {
        return description;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TlsSession tlsSession = (TlsSession) object;
        // Two snapshots are equal only when state, level and description all match, so a CLOSED
        // session with a FATAL alert differs from a CLOSED session with NO_LEVEL.
        return state.equals(tlsSession.state) && level.equals(tlsSession.level) && description.equals(tlsSession.description);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(state, level, description);
    }

    @Override
    public final String toString() {
        String result = String.format("TLS session state : %s", state.toString());
        // Alert details are appended only for a closed session. For example, state 3, level 2 and
        // description 40 print as "TLS session state : Closed - Alert level: Fatal - Alert
        // description: Handshake failure", while an open session prints only "TLS session state :
        // Open".
        if (state.equals(SessionState.CLOSED)) {
            result = String.format("%s - Alert level: %s - Alert description: %s", result, level.toString(), description.toString());
        }
        return result;
    }
}
