/*
 * Selects which countdown AutoWazeCountdown runs: CALL or WAZE. The mode decides the configured
 * duration, the texts and icons, and the completion action.
 */
package app.ride.countdown;

public enum CountdownMode {
    CALL,
    WAZE
}
