/*
 * Styles in which a ride indication can be drawn.
 */
package app.common

enum class RideIndicationStyle {
    ID,
    BADGE,
    BADGE_WITH_TEXT,
    BADGE_WITH_NUMBER_AND_TEXT,
    BADGE_WITH_NUMBER_AND_IMAGE,
    CASH,
    OPAL,
}
