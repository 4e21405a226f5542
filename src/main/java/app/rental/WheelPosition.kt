/*
 * Wheel positions, plus NONE.
 */
package app.rental

enum class WheelPosition {
    /**
     * InspectionUrlsMapper tests these in declaration order, so FRONT_LEFT and FRONT_RIGHT match
     * before FRONT.
     */
    FRONT_LEFT, FRONT_RIGHT, FRONT, REAR_RIGHT, REAR_LEFT, REAR, NONE
}
