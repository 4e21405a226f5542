/*
 * Serializable grouping of a target's type, name and extra details.
 */
package via.driver.v2.model.navigation

import java.io.Serializable

data class InstructionTarget(
  val type: TargetType,
  val name: String,
  val extraDetails: ExtraDetails
) : Serializable
