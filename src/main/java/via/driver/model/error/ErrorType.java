/*
 * Classifies failures into a fixed set of error kinds and turns each kind into user-facing dialog
 * text. getTypeFromThrowable sorts a caught exception into a connectivity kind, an offline-refusal
 * kind or a parsing-failure kind. getTitle and getMessage then resolve localized strings through
 * AppContext, falling back to generic text for any kind without its own entry. isOfflineCompatible
 * tells callers which kinds still hold while offline. Every string lookup goes through AppContext,
 * so those two methods need the app resources to be reachable when called.
 */
package via.driver.model.error;

import app.common.ClientInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import via.driver.R;
import via.driver.general.AppContext;

/**
 * Kinds of error the app can report; only some have their own title or message below, and the rest
 * share the generic strings.
 */
public enum ErrorType {
    UnsupportedAppVersion,
    AccountExistsError,
    AuthError,
    DriverAuthenticationError,
    VanMismatchError,
    DeviceMismatchError,
    CannotReachService,
    NoSuchProposal,
    ProposalDoesNotMeetAutoReassignConditions,
    RideShouldNotAutoReassign,
    NoSuchVan,
    NoSuchDriver,
    StaleProposal,
    DoubleBookingError,
    ReassignmentToTheSameVan,
    NoSuchTask,
    NoSuchStopPoint,
    VanNotInPointRange,
    InvalidAtStopPointReport,
    NoSuchRide,
    RideStatusError,
    StatusError,
    ContactDataInvalid,
    NullErrorFromServer,
    TooManyAttempts,
    NoServiceNow,
    WrongRideDirection,
    ProposalAcceptanceRefused,
    ShiftError,
    CapError,
    DriverBreakError,
    DriverAppVersionError,
    IncorrectCurrentPasswordError,
    PaymentError,
    ExplanationMissingError,
    AccountInactiveError,
    ServiceInactiveError,
    ServiceActivationError,
    NameInvalidError,
    IncorrectIdentificationDetailsError,
    NoOverloadSolution,
    RiderInactiveInvalidCC,
    FrequentSpeedChangeError,
    GeoPricingError,
    GeoPricingCantDeleteZoneInUseError,
    GeoPricingNameAlreadyExistsError,
    PassengerCountNotChangedError,
    TProtocolException,
    TException,
    CantLogoutOnShiftError,
    emptyRequest,
    cityIdMissing,
    lineIdMissing,
    tripIdMissing,
    FirstStopIdMissing,
    driverIdMissing,
    tripAlreadyBooked,
    firstBookingFailed,
    internalErrorOccurred,
    noDataFound,
    setLineInProgress,
    AnalyticsValidatorError,
    NoConnectionError,
    ErrorResponseParsing,
    RequestNotPermittedWhileOffline,
    NoSuchRideOffer,
    IllegalRequestParameters,
    BadGatewayError,
    InvalidEmailAddress,
    CognitoError,
    DriverCallRiderError,
    CustomChallengeError,
    ForceLogoutError,
    InvalidCredentialsError,
    // Cognito
    CognitoIncorrectUsernameOrPassword,
    CognitoIncorrectTempPassword,
    CognitoIncorrectCode,
    CognitoInvalidImei,
    CognitoInvalidMfaAuthMethod,
    CognitoInvalidNewPassword,
    CognitoInvalidPhoneNumber,
    CognitoInvalidAuthType,
    CognitoGeneralError,
    CognitoAuthError,
    CognitoLockout,
    CognitoInvalidUserAuthType,
    CognitoTempPasswordExpired,
    CognitoPhoneUsageExceeded,
    CognitoTempPasswordNotSet,
    CognitoInternalError,
    BreachedCredentials,
    InactiveDriver,
    GeneralError,
    TimeoutError,
    PlateError,
    LineError,
    StartShiftInternalError,
    EndShiftInternalError,
    GetAvailableShiftsInternalError,
    MissingPlateError,
    DriverAppForceUpdate,
    AmazonGenericError,
    DriverTestServerError,
    PlanDoesNotExist;

    /**
     * Maps a throwable to a kind by its runtime class using instanceof, so subclasses of the
     * listed exceptions match too. Anything else yields ErrorResponseParsing, including null,
     * since instanceof is false for null.
     */
    public static ErrorType getTypeFromThrowable(Throwable throwable) {
        ErrorType errorType = ErrorResponseParsing; // default error type

        // DNS failure, refused connection, socket timeout, TLS handshake failure and an
        // unavailable server are all collapsed into the single NoConnectionError kind.
        if (throwable instanceof UnknownHostException || throwable instanceof ServerUnavailableException || throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException || throwable instanceof SSLHandshakeException) {
            errorType = NoConnectionError;
        } else if (throwable instanceof RequestNotPermittedWhileOffline) {
            errorType = RequestNotPermittedWhileOffline;
        }

        return errorType;
    }

    /**
     * Starts from the generic technical-error text and swaps in a specific resource for the listed
     * kinds. Any kind not named, such as NoConnectionError or TimeoutError, keeps the generic
     * text.
     */
    public String getMessage() {
        int resId = R.string.general_tech_error;
        switch (this) {
            case NoSuchTask:
                resId = R.string.dialog_no_task_error_content;
                break;
            case ErrorResponseParsing:
                resId = R.string.dialog_server_error_content;
                break;
            case RequestNotPermittedWhileOffline:
                resId = R.string.dialog_network_error_content_offline;
                break;
            case InvalidEmailAddress:
                resId = R.string.login_dialog_login_error_invalid_email;
                break;
            case BreachedCredentials:
                resId = R.string.password_too_weak_breached;
                break;
            case CognitoTempPasswordExpired:
                resId = R.string.login_temp_password_expired;
                break;
            case CognitoTempPasswordNotSet:
                resId = R.string.login_temp_password_not_set;
                break;
            case CognitoPhoneUsageExceeded:
                resId = R.string.login_phone_usage_exceeded;
                break;
            case CognitoInvalidUserAuthType:
                resId = R.string.login_invalid_user_auth_type;
                break;
            case CognitoIncorrectUsernameOrPassword:
                resId = R.string.login_passwordless_incorrect_user_or_pass_error;
                break;
            case CognitoIncorrectTempPassword:
                resId = R.string.login_passwordless_incorrect_temp_pass;
                break;
            case CognitoIncorrectCode:
                resId = R.string.login_passwordless_code_mismatch_dialog_content;
                break;
            case CognitoInvalidImei:
                // The IMEI message is a format string filled with this device's id from
                // ClientInfo. It therefore returns directly instead of falling through to the
                // plain lookup at the end.
                return AppContext.getResources().getString(R.string.login_passwordless_invalid_imei, ClientInfo.getDeviceId());
            case CognitoInvalidMfaAuthMethod:
                resId = R.string.login_passwordless_invalid_auth_method;
                break;
            case CognitoInvalidNewPassword:
                resId = R.string.login_passwordless_invalid_new_password_error;
                break;
            case CognitoInvalidPhoneNumber:
                resId = R.string.login_passwordless_invalid_phone_number;
                break;
            case CognitoInvalidAuthType:
                resId = R.string.login_passwordless_invalid_auth_type;
                break;
            // Both kinds share one format string filled with the constant's own name. For example,
            // CognitoAuthError inserts the text "CognitoAuthError", so renaming either constant
            // changes what the user sees.
            case CognitoGeneralError:
            case CognitoAuthError:
                return AppContext.getResources().getString(R.string.login_passwordless_default_error, name());
            case CognitoInternalError:
                resId = R.string.login_interal_error;
                break;
            case InactiveDriver:
                resId = R.string.inactive_driver_error_message;
                break;
        }
        // Reached by every kind except the two that format their text and return early.
        return AppContext.getResources().getString(resId);
    }

    /**
     * Same fallback scheme as getMessage, but for the dialog title: kinds not named get
     * dialog_error_general_title.
     */
    public String getTitle() {
        int resId = R.string.dialog_error_general_title;
        switch (this) {
            case ShiftError:
                resId = R.string.dialog_error_type_shift;
                break;
            case DriverAppVersionError:
                resId = R.string.dialog_error_type_version_out_date;
                break;
            case NoSuchTask:
                resId = R.string.dialog_no_task_error_title;
                break;
            case DriverAuthenticationError:
            case AuthError:
                resId = R.string.login_dialog_auth_error_title;
                break;
            case VanNotInPointRange:
                resId = R.string.dialog_error_type_location;
                break;
            // Failures around starting a shift, including plate, line and shift-list lookups,
            // share the start-shift title; ending a shift has its own.
            case PlateError:
            case LineError:
            case GetAvailableShiftsInternalError:
            case StartShiftInternalError:
                resId = R.string.start_shift_error_title;
                break;
            case EndShiftInternalError:
                resId = R.string.end_shift_error_title;
                break;
            case MissingPlateError:
                resId = R.string.missing_plate_error_title;
                break;
            case DriverBreakError:
                resId = R.string.break_dialog_break_error_title;
                break;

        }
        return AppContext.getResources().getString(resId);
    }

    /**
     * Only the five kinds below return false. Every other kind returns true through the default
     * branch, including any constant added to the enum without a case here.
     */
    public boolean isOfflineCompatible() {
        switch (this) {
            case VanNotInPointRange:
            case AuthError:
            case DriverAuthenticationError:
            case ForceLogoutError:
            case NoSuchVan:
                return false;

            default:
                return true;
        }
    }
}
