/*
 * Holds login configuration, with a default for every field, and turns the `method` string into a
 * `LoginMethod` value. `loginMethod` parses `method` on each access and falls back to
 * `COGNITO_PHONE` with a warning. `isEmailLogin` checks the raw string for `V3_EMAIL` and the
 * parsed method through `isLoginV3Email`.
 */
package via.driver.network.response.config.features

import timber.log.Timber
import via.driver.model.BaseModel

class Login(
    val method: String? = LoginMethod.V3_PHONE.name,
    val assets: Assets = Assets(),
    val phoneNumbers: PhoneNumbers = PhoneNumbers(),
    val cognito: Cognito = Cognito(),
    val barcodeLogin: BarcodeLogin = BarcodeLogin(),
    val busRouteSelection: BusRouteSelection = BusRouteSelection(),
    val saveLastUsedLoginPhone: Boolean = false,
    val saveLastUsedLoginEmail: Boolean = false,
    val saveLastUsedLicensePlate: Boolean = false,
    val encryptPassword: EncryptPassword = EncryptPassword(),
    val allowLoginV3MethodSelection: Boolean = true,
    val usernameInputTypes: UserNameInputTypes? = UserNameInputTypes.EMAIL,
    val hidePassword: Boolean = true,
    val passwordPolicy: PasswordPolicy = PasswordPolicy()
) : BaseModel() {

    /**
     * Constant names must match config strings exactly, because `loginMethod` resolves them with
     * `valueOf`.
     */
    enum class LoginMethod {
        VIA,
        COGNITO_PHONE,
        SCAN_AND_CHOOSE,
        USER_INPUT_AND_CHOOSE,
        V3_PHONE,
        V3_USERNAME,
        V3_EMAIL
    }

    enum class UserNameInputTypes {
        EMAIL,
        ID,
        USERNAME
    }

    /**
     * True for `V3_USERNAME`, or for `V3_PHONE` with method selection allowed, as long as the
     * input type is null or `EMAIL`; for example, `V3_PHONE` with defaults gives true.
     */
    private fun isLoginV3Email(): Boolean =
        (usernameInputTypes == null || usernameInputTypes == UserNameInputTypes.EMAIL) &&
                (loginMethod == LoginMethod.V3_USERNAME ||
                        (loginMethod == LoginMethod.V3_PHONE && allowLoginV3MethodSelection))

    fun isEmailLogin(): Boolean = method == LoginMethod.V3_EMAIL.name || isLoginV3Email()

    /**
     * `valueOf` is case-sensitive, so "v3_phone" throws, is caught, and yields `COGNITO_PHONE`; a
     * null method gives the same fallback.
     */
    val loginMethod: LoginMethod
        get() = try {
            method?.let { LoginMethod.valueOf(it) } ?: run {
                Timber.w("Couldn't parse login method - using default")
                LoginMethod.COGNITO_PHONE
            }
        } catch (e: Exception) {
            Timber.w("Couldn't parse login method - using default")
            LoginMethod.COGNITO_PHONE
        }

    /**
     * The thresholds default to 8 characters with at least one letter, one uppercase letter and
     * one digit.
     */
    class PasswordPolicy(
        val enabled: Boolean = false,
        val minCharactersRequired: Int = 8,
        val minLettersRequired: Int = 1,
        val minUppercaseRequired: Int = 1,
        val minDigitsRequired: Int = 1,
        val minSpecialCharactersRequired: Int = 0,
        val noSpacesRequired: Boolean = false
    ) : BaseModel()
}
