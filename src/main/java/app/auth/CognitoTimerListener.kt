/*
 * Callbacks for session failure, countdown start and session reset events.
 */
package app.auth

interface CognitoTimerListener {

    fun onSessionFailed()

    fun onTimerStarted()

    fun onSessionReset()
}
