/*
 * Keeps the sign-in state in two fields: a login with a non-blank username sets the signed-in
 * flag, logout clears both fields, and every session query reads the flag.
 */
package localauth

import via.driver.network.response.config.features.Login
import via.driver.ui.fragment.auth.AuthCallback
import via.driver.ui.fragment.auth.AuthSession
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.ui.fragment.auth.TokenCallback

/**
 * Session kept on the device, with no sign-in server: a login with a non-blank username opens it,
 * logout closes it, and its token is the username.
 */
class LocalAuthenticator : AuthSession {

    private var username: String? = null
    private var signedIn = false

    override fun addListener(listener: TokenCallback) {
        if (isSessionActive()) {
            // A listener added while signed in is told at once, with the username as its token;
            // otherwise it gets USER_NOT_AUTHENTICATED, and it is not kept for later changes.
            listener.onTokenVerified(getToken(), false)
        } else {
            listener.onTokenError(AuthenticationManager.AuthFailure.USER_NOT_AUTHENTICATED)
        }
    }

    override fun isSessionActive(): Boolean = signedIn

    override fun isAuthenticated(): Boolean = signedIn

    override fun getToken(): String? = if (signedIn) username else null

    override fun isPasswordless(): Boolean = true

    override fun isMfaRequired(): Boolean = false

    override fun setUsername(username: String) {
        this.username = username
    }

    override fun getMethod(): Login.LoginMethod? = null

    override fun loginWithCredentials(username: String, password: String, callback: AuthCallback) {
        // The username is stored even when blank, but then signedIn stays false and getToken
        // returns null; onFinished runs in both cases, onSuccess only on success.
        this.username = username
        signedIn = isUsernameValid(username)
        if (signedIn) {
            callback.onSuccess(null)
        }
        callback.onFinished()
    }

    override fun isUsernameValid(username: String): Boolean = username.isNotBlank()

    override fun isRemembered(): Boolean = signedIn

    override fun logout() {
        signedIn = false
        username = null
    }
}
