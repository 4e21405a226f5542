/*
 * Records why an authentication challenge failed: the challenge step it was on, an error code, and
 * a metadata map. toErrorType turns the code into the app's wider ErrorType. Most codes map to
 * their own type, two MFA codes share one, and the rest fall back to a general error. Fields are
 * set once in the constructor and only read after that.
 */
package app.common;

import java.util.Map;

import via.driver.model.error.ErrorType;

/**
 * This class represents the challenge error.
 */
public class AuthChallengeError {
    private ChallengeName challengeName;
    private CognitoErrorCode errorKey;
    /**
     * The map reference is stored exactly as passed in, and getChallengeMetadata hands back that
     * same reference, so later changes made by the caller show up here as well.
     */
    private final Map<String, String> challengeMetadata;

    public AuthChallengeError(ChallengeName challengeName, CognitoErrorCode errorKey, Map<String, String> challengeMetadata) {
        this.challengeName = challengeName;
        this.errorKey = errorKey;
        this.challengeMetadata = challengeMetadata;
    }

    public ChallengeName getChallengeName() {
        return challengeName;
    }

    CognitoErrorCode getErrorKey() {
        return errorKey;
    }

    /**
     * Switching on a null errorKey throws a NullPointerException before any case is reached, so
     * the constructor must be given a real code.
     */
    ErrorType toErrorType() {
        switch (errorKey) {
            case INCORRECT_USER_NAME_OR_PASSWORD: return ErrorType.CognitoIncorrectUsernameOrPassword;
            case INCORRECT_ONE_TIME_PASSWORD: return ErrorType.CognitoIncorrectCode;
            case INVALID_IMEI_NUMBER: return ErrorType.CognitoInvalidImei;
            case INVALID_AUTH_TYPE: return ErrorType.CognitoInvalidAuthType;
            // INVALID_MFA_COMM_TYPE has no return of its own and drops into the next case, so both
            // MFA codes yield CognitoInvalidMfaAuthMethod.
            case INVALID_MFA_COMM_TYPE: // fall through
            case INVALID_MFA_AUTH_METHOD: return ErrorType.CognitoInvalidMfaAuthMethod;
            case INVALID_NEW_PASSWORD: return ErrorType.CognitoInvalidNewPassword;
            case INVALID_PHONE_NUMBER: return ErrorType.CognitoInvalidPhoneNumber;
            case INCORRECT_TEMP_PASSWORD: return ErrorType.CognitoIncorrectTempPassword;
            case INVALID_USER_AUTH_TYPE: return ErrorType.CognitoInvalidUserAuthType;
            case TEMP_PASSWORD_EXPIRED: return ErrorType.CognitoTempPasswordExpired;
            case PHONE_USAGE_EXCEEDED: return ErrorType.CognitoPhoneUsageExceeded;
            case BREACHED_CREDENTIALS: return ErrorType.BreachedCredentials;
            case INACTIVE_DRIVER: return ErrorType.InactiveDriver;
            case TEMP_PASSWORD_NOT_SET: return ErrorType.CognitoTempPasswordNotSet;
            case IDP_INTERNAL_ERROR: return ErrorType.CognitoInternalError;
            // Handles every code not listed above, which in this enum means LOCKOUT and NONE, so a
            // lockout is reported as the general error type.
            default: return ErrorType.CognitoGeneralError;
        }
    }

    public Map<String, String> getChallengeMetadata() {
        return challengeMetadata;
    }

    @Override
    public String toString() {
        // The embedded newline splits the text over two lines, with the metadata map printed
        // through its own toString on the second.
        return String.format("(%s) with error key: %s\nChallenge meta data: %s", challengeName, errorKey, challengeMetadata);
    }

    public enum ChallengeName {
        MFA,
        CUSTOM_MFA_OPTION,
        CUSTOM_MFA_CODE,
        TEMP_PASSWORD,
        PROVIDE_NEW_PASSWORD,
        PASSWORD,
        AUTH_TYPE,
        PROVIDE_AUTH_TYPE,
        ONE_TIME_PASSWORD,
        PROVIDE_ONE_TIME_PASSWORD,
        PASSWORDLESS,
        UNKNOWN;
    }

    /**
     * Each constant except LOCKOUT and NONE has an explicit case in toErrorType, so a new constant
     * needs a case there or it will map to the general error.
     */
    public enum CognitoErrorCode {
        INCORRECT_USER_NAME_OR_PASSWORD,
        INCORRECT_TEMP_PASSWORD,
        INCORRECT_ONE_TIME_PASSWORD,
        INVALID_IMEI_NUMBER,
        INVALID_MFA_AUTH_METHOD,
        INVALID_MFA_COMM_TYPE,
        INVALID_NEW_PASSWORD,
        INVALID_PHONE_NUMBER,
        INVALID_AUTH_TYPE,
        INVALID_USER_AUTH_TYPE,
        TEMP_PASSWORD_EXPIRED,
        PHONE_USAGE_EXCEEDED,
        LOCKOUT,
        BREACHED_CREDENTIALS,
        INACTIVE_DRIVER,
        TEMP_PASSWORD_NOT_SET,
        IDP_INTERNAL_ERROR,
        NONE;
    }
}
