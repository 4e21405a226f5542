/*
 * Describes one navigation instruction by id and type, with an optional direction and target, its
 * voice prompts and a list of aggregated instruction strings.
 */
package via.driver.v2.model.navigation

data class Instruction(
    val id: String,
    val type: InstructionType,
    val direction: InstructionDirection?,
    val target: InstructionTarget?,
    val voiceInstructions: List<VoiceInstruction>,
    val aggregatedInstructions: List<String>,
)
