/*
 * Pairs an integer distance with instruction text, both required; Serializable.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class VoiceInstruction(
    val distance: Int,
    val text: String
): Serializable
