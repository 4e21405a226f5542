/*
 * Maneuver kinds for an instruction; toInstructionTypeUiData maps each one to the UI value of the
 * same name.
 */
package via.driver.v2.model.navigation

enum class InstructionType {
  LEFT,
  RIGHT,
  KEEP_STRAIGHT,
  SLIGHTLY_LEFT,
  EXIT_LEFT_HIGHWAY,
  KEEP_LEFT,
  SLIGHTLY_RIGHT,
  EXIT_RIGHT_HIGHWAY,
  KEEP_RIGHT,
  HARD_LEFT,
  HARD_RIGHT,
  LEFT_U_TURN,
  RIGHT_U_TURN,
  EXIT_COUNTERCLOCKWISE_ROUNDABOUT,
  EXIT_CLOCKWISE_ROUNDABOUT,
  STOP,
  DEFAULT;
}
