/*
 * Eight compass directions, listed clockwise starting from north.
 */
package via.driver.v2.model.navigation

enum class InstructionDirection {
  NORTH,
  NORTHEAST,
  EAST,
  SOUTHEAST,
  SOUTH,
  SOUTHWEST,
  WEST,
  NORTHWEST;
}
