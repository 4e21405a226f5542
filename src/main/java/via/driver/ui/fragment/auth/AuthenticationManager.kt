/*
 * Single entry point for driver authentication: it picks one AuthSession implementation from
 * config and local switches, forwards every AuthSession call to it, and turns server errors into
 * logouts and error results. The chosen authenticator lives in a lazily resolved property whose
 * first resolution moves authState out of Unknown, while logout clears it and moves authState to
 * NotSignedIn. handleAuthError sorts a BaseError into a branch, and notifyAuthenticationError may
 * clear van info, log out, log analytics and post an AuthResult that observers read through
 * getAuthResult. Auth state is exposed as a StateFlow and results as LiveData, and password rules
 * are stored separately and checked on demand.
 */
package via.driver.ui.fragment.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import authresult.AuthErrorReason
import authresult.AuthResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import localauth.LocalAuthenticator
import localauth.LocalAuthSwitch
import timber.log.Timber
import app.common.AnalyticsTracker
import app.common.LazyValue
import app.common.StringHelper
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp
import via.driver.model.error.ErrorType
import via.driver.network.BaseError
import via.driver.network.response.auth.PasswordRules
import via.driver.network.response.config.features.Login.LoginMethod
import via.driver.network.via.ViaError

class AuthenticationManager private constructor() : AuthSession {

    companion object {
        @JvmStatic
        val instance: AuthenticationManager by lazy {
            AuthenticationManager()
        }

        /**
         * Fallback used when the city config gives no login method, or when a configured name is
         * blank or not a LoginMethod.
         */
        private val defaultLoginMethod = LoginMethod.COGNITO_PHONE
    }

    enum class AuthFailure {
        USER_NOT_AUTHENTICATED,
        TOKEN_REFRESH_ERROR,
        CONNECTIVITY_ISSUE
    }

    // Resolved on first access; the first resolution also moves the auth state out of Unknown
    private var authenticator: AuthSession? by LazyValue {
        // The flag passed to updateAuthState is the selected session's isMfaRequired, or false
        // when no authenticator could be selected; that call only has effect while the state is
        // still Unknown.
        selectAuthenticator().also { updateAuthState(it?.isMfaRequired ?: false) }
    }

    private var passwordRules: PasswordRules? = null

    /**
     * Written with postValue, so several posts made before the main thread runs may reach
     * observers as only the last one.
     */
    private val authResult = MutableLiveData<AuthResult>()
    /**
     * StateFlow skips values equal to the current one; since NotSignedIn is a data class, a third
     * logout in a row (NotSignedIn(false) again) emits nothing.
     */
    private var authState: MutableStateFlow<AuthState> = MutableStateFlow(AuthState.Unknown)

    fun isLoginFlowEnabled() = AppContext.getConfigAdapter().isLoginFlowConfigured() || LocalAuthSwitch.isEnabled()

    fun canRetryAuthentication() = isLoginFlowEnabled()

    /**
     * With no stored rules every password counts as valid.
     */
    fun isPasswordValid(): Boolean {
        return passwordRules == null || passwordRules!!.isPasswordValid
    }

    /**
     * Tells whether an authenticated request can be made.
     * This is true either when LocalAuthSwitch is enabled or when there is an authenticator and the user is authenticated
     */
    fun isAuthenticationAvailable(): Boolean {
        return LocalAuthSwitch.isEnabled() || (authenticator != null && isAuthenticated)
    }

    /**
     * Let's you know if the current check authenticator is config authenticator
     */
    fun isConfigAuthenticator(): Boolean {
        return authenticator != null && authenticator is CognitoAuthFlow
    }

    fun resetAuthState() {
        // Sets SignedIn from any state, unlike updateAuthState, which only acts while the state is
        // Unknown.
        authState.value = AuthState.SignedIn
    }

    fun resetAuthenticator() {
        Timber.d("AuthenticationManager :: Reset authenticator")
        authenticator = null
    }

    fun emitAuthResultSuccess() {
        authResult.postValue(AuthResult(true))
    }

    fun setPasswordRules(passwordRules: PasswordRules?) {
        this.passwordRules = passwordRules
    }

    /**
     * With no password or no stored rules a fresh PasswordRules is returned; otherwise the stored
     * object is validated in place and returned, so callers get the same instance that
     * isPasswordValid reads.
     */
    fun validatePasswordRules(password: String?): PasswordRules {
        if (password == null || passwordRules == null) {
            return PasswordRules()
        }

        passwordRules!!.validatePassword(password)
        return passwordRules!!
    }

    private fun notifyAuthenticationError(authErrorReason: AuthErrorReason, errorType: ErrorType) {
        Timber.tag("CognitoFlow").d("onAuthenticationError, reason = $authErrorReason, errorType = $errorType")
        var logoutInvoked = false
        var sendLoginIntent = false
        // A van mismatch only clears van info here; it does not log out on its own.
        if (errorType == ErrorType.VanMismatchError) {
            AppContext.getConfigAdapter().clearVanInfo()
        }
        // Example: ForceLogoutError logs out with sendLoginIntent false, AuthError logs out with
        // sendLoginIntent true, and CognitoAuthError neither logs out nor asks for login.
        if (errorType == ErrorType.AuthError || errorType == ErrorType.DriverAuthenticationError || errorType == ErrorType.ForceLogoutError) {
            logoutInvoked = true
            logout()

            if (errorType != ErrorType.ForceLogoutError) {
                sendLoginIntent = true
            }
         }
        AnalyticsTracker.getInstance().logDataEvent(authErrorReason)
        // Posted, as errors also come from other threads (a silent push on the messaging thread).
        authResult.postValue(AuthResult(authErrorReason, errorType, sendLoginIntent, logoutInvoked))
    }

    /**
     * Each AuthSession call below reads authenticator through the LazyValue delegate, so the first
     * one may trigger selection; with no authenticator, actions do nothing and queries return
     * false or null.
     */
    override fun addListener(tokenListener: TokenCallback) {
        authenticator?.addListener(tokenListener)
    }

    override fun isSessionActive(): Boolean = authenticator?.isSessionActive ?: false

    override fun isAuthenticated(): Boolean = authenticator?.isAuthenticated ?: false

    override fun getToken(): String? = authenticator?.token

    override fun isPasswordless(): Boolean = authenticator?.isPasswordless ?: false

    override fun isMfaRequired(): Boolean = authenticator?.isMfaRequired ?: false

    override fun setUsername(uuid: String) {
        authenticator?.setUsername(uuid)
    }

    override fun getMethod(): LoginMethod? = authenticator?.method

    override fun loginWithCredentials(username: String, password: String, userAuthenticatedCallback: AuthCallback) {
        authenticator?.loginWithCredentials(username, password, userAuthenticatedCallback)
    }

    override fun isUsernameValid(username: String): Boolean {
        return authenticator?.isUsernameValid(username) ?: false
    }

    override fun isRemembered(): Boolean = authenticator?.isRemembered ?: false

    override fun logout() {
        Timber.tag("CognitoFlow").d("AuthenticationManager logout")
        authenticator?.let {
            it.logout()
            resetAuthenticator()
        }
        // isLoggedOut is true only when the state was not already NotSignedIn
        authState.value = AuthState.NotSignedIn(authState.value !is AuthState.NotSignedIn)
    }

    fun getAuthState(): StateFlow<AuthState> = authState

    fun getAuthResult(): LiveData<AuthResult> {
        return authResult
    }

    fun getConfigAuthenticator(): CognitoAuthFlow? {
        // Returns the authenticator only when it is a CognitoAuthFlow, otherwise null.
        return if (isConfigAuthenticator()) authenticator as CognitoAuthFlow else null
    }

    fun handleAuthError(error: BaseError): Boolean {
        Timber.tag("CognitoFlow").d("handling auth error $error")
        // Stays false for any error that is not a ViaError.
        var handled = false
        if (error is ViaError) {
            val viaError = error
            // Branches are tried in order: a van mismatch is taken only while a session is active;
            // otherwise the same error can still match the force-logout branch or fall through to
            // handleServerAuthenticationError.
            when {
                viaError.isVanMismatchError && isSessionActive -> {
                    notifyAuthenticationError(AuthErrorReason.SERVER_AUTH_ERROR, viaError.errorType)
                    handled = true
                }
                // AuthError and CognitoAuthError are both reported as SERVER_FORCE_LOGOUT, but
                // notifyAuthenticationError logs out only for AuthError, DriverAuthenticationError
                // and ForceLogoutError.
                viaError.isForceLogoutError || viaError.errorType == ErrorType.AuthError || viaError.errorType == ErrorType.CognitoAuthError -> {
                    notifyAuthenticationError(AuthErrorReason.SERVER_FORCE_LOGOUT, viaError.errorType)
                    handled = true
                }
                else -> handled = handleServerAuthenticationError()
            }
        }
        return handled
    }

    /**
     * Handles an authentication error reported by the server.
     *
     * @return true if it was reported as a token refresh authentication error
     */
    private fun handleServerAuthenticationError(): Boolean {
        Timber.tag("CognitoFlow").d("onServerAuthenticationError")
        // Returns false (unhandled) only when the login flow is on, a driver account exists and
        // the authenticator is missing or not passwordless; a passwordless session or no driver
        // account leads instead to a token-refresh report that logs out and asks for login.
        if(isLoginFlowEnabled() && AppContext.getConfigAdapter().getDriverAccount() != null) {
            val authSession = authenticator
            if (authSession == null || !authSession.isPasswordless) {
                return false
            }
        }
        notifyAuthenticationError(AuthErrorReason.COGNITO_TOKEN_REFRESH, ErrorType.AuthError)
        return true
    }

    private fun reportInvalidAuthType(authType: String) {
        // Logged as an exception that carries the city id from the current city config.
        val error = String.format("authType: %s is wrong. city id: %s", authType, ViaDriverApp.getConfigStore().getCityConfig().cityId)
        AppContext.getApp().logException(Exception(error))
    }

    private fun selectAuthenticator(): AuthSession? {
        // Priority: any forced login type selects ViaAuthStrategy whatever its value, then the
        // auth type in use, then the override type, then the city's configured method; with none
        // of these there is no authenticator.
        val authSession: AuthSession? = when {
            isCognitoFlowForced() -> ViaAuthStrategy()
            AppContext.getConfigAdapter().getAuthTypeUsed() != null -> {
                val authType = AppContext.getConfigAdapter().getAuthTypeUsed()
                createAuthenticatorForType(authType)
            }
            AppContext.getConfigAdapter().getOverrideAuthType() != null -> {
                val authType = AppContext.getConfigAdapter().getOverrideAuthType()
                createAuthenticatorForType(authType)
            }
            AppContext.getConfigAdapter().hasCityConfig() -> {

                val loginMethod =  ViaDriverApp.getConfigStore()
                    .getCityConfig()
                    .features
                    .login
                    .method

                // A city config without a login method falls back to the default method's name.
                createAuthenticatorForType(loginMethod ?: defaultLoginMethod.name)
            }
            else -> null
        }
        Timber.d("Authenticator = $authSession")
        return authSession
    }

    private fun createAuthenticatorForType(authType: String): AuthSession {
        // The try also wraps the authenticator constructors, so a failure there falls back to the
        // default Cognito flow as well.
        return try {
            if (!StringHelper.isBlankOrNull(authType)) {
                // valueOf throws on an unknown name, which the catch turns into a report plus the
                // default flow.
                val method = LoginMethod.valueOf(authType)
                when {
                    // An enabled LocalAuthSwitch overrides any valid method, but an invalid name
                    // still yields the default Cognito flow.
                    LocalAuthSwitch.isEnabled() -> LocalAuthenticator()
                    method == LoginMethod.VIA -> ViaAuthStrategy()
                    else -> CognitoAuthFlow(method)
                }
            } else {
                reportInvalidAuthType(authType)
                CognitoAuthFlow(
                    defaultLoginMethod
                )
            }
        } catch (ignored: Exception) {
            reportInvalidAuthType(authType)
            CognitoAuthFlow(
                defaultLoginMethod
            )
        }
    }

    private fun isCognitoFlowForced(): Boolean = AppContext.getConfigAdapter().getForcedLoginType() != null

    private fun updateAuthState(isSignedIn: Boolean) {
        // Only the first move out of Unknown happens here; later changes come from logout and
        // resetAuthState.
        if (authState.value == AuthState.Unknown) {
            authState.value =
                if (isSignedIn) AuthState.SignedIn else AuthState.NotSignedIn(isLoggedOut = false)
        }
    }
}
