/*
 * Holds a navigation instruction for display and serialization, and derives the exit label shown
 * for roundabout targets.
 */
package app.navigation.ui

import java.io.Serializable

import via.driver.v2.model.navigation.InstructionDirection
import via.driver.v2.model.navigation.InstructionTarget
import via.driver.v2.model.navigation.InstructionType
import via.driver.v2.model.navigation.TargetType
import via.driver.v2.model.navigation.VoiceInstruction

data class InstructionUiData(
    val type: InstructionType?,
    val direction: InstructionDirection?,
    val target: InstructionTarget?,
    val voiceInstructions: List<VoiceInstruction>,
    val aggregatedInstructions: List<String>?
) : Serializable {

    private val exitNumber: Int?
        get() = target?.extraDetails?.exitNumber

    private val isRoundaboutWithExit: Boolean
        get() = target?.type == TargetType.ROUNDABOUT && exitNumber != null

    /**
     * Example: a ROUNDABOUT target with exit number 3 gives "3"; a roundabout without an exit
     * number, or any other target type, gives empty text.
     */
    val exitNumberText: String
        get() = if (isRoundaboutWithExit) exitNumber.toString() else ""
}
