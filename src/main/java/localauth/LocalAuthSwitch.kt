package localauth

/**
 * Switch for local authentication: while it is on, AuthenticationManager signs in through
 * [LocalAuthenticator] instead of a sign-in server. It starts off.
 */
object LocalAuthSwitch {

    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
