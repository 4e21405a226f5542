package via.driver.v2.plan

import audio.SoundAction.SoundActionType
import kotlinx.coroutines.delay
import via.driver.general.ViaDriverApp

/**
 * Plays the go sound repeatedly with a delay between plays.
 */
internal class GoSoundLoopContinuation {

    suspend operator fun invoke() {
        // Never ends on its own; it stops only when the coroutine is cancelled, which delay
        // observes.
        while (true) {
            ViaDriverApp.getSoundManager().playSound(SoundActionType.GO)
            delay(PlanAndRouteRepository.pollIntervalMillis)
        }
    }
}
