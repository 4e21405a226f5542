/*
 * Sign-in status: signed in, unknown, or signed out, possibly by explicit logout.
 */
package via.driver.ui.fragment.auth

sealed class AuthState {
    data class NotSignedIn(val isLoggedOut : Boolean = false) : AuthState()
    object SignedIn : AuthState()
    object Unknown : AuthState()

    fun hasLoggedOut(): Boolean = this is NotSignedIn && this.isLoggedOut
}
