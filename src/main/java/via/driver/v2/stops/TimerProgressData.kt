/*
 * Serializable timer animation state, defaulting to progress 1000 and play time zero.
 */
package via.driver.v2.stops

import java.io.Serializable

data class TimerProgressData(
    val timerAnimationCurrentProgress: Int = 1000,
    val currentTimerAnimationPlayTime: Long = 0
):Serializable
