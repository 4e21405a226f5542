/*
 * Maps each navigation instruction type to three drawable resource IDs: a full-size white icon, a
 * small white icon and a blue icon. The enum holds only resource IDs. The @DrawableRes annotations
 * let lint check that each argument is a drawable reference. Several constants share drawables, so
 * different instructions can look the same on screen.
 */
package via.driver.v2.model.navigation

import androidx.annotation.DrawableRes
import via.driver.R

/**
 * The argument order is white, small white, then blue, and none has a default, so every constant
 * must pass all three.
 */
enum class InstructionTypeUiData(@DrawableRes val whiteIcon: Int, @DrawableRes val whiteSmallIcon: Int, @DrawableRes val blueIcon: Int) {
    LEFT(R.drawable.direction_left, R.drawable.direction_left_small, R.drawable.direction_left_bb),
    RIGHT(R.drawable.direction_right, R.drawable.direction_right_small, R.drawable.direction_right_bb),
    KEEP_STRAIGHT(R.drawable.direction_straight, R.drawable.direction_straight_small, R.drawable.direction_straight_b),
    SLIGHTLY_LEFT(R.drawable.direction_easy_left, R.drawable.direction_easy_left_small, R.drawable.direction_easy_left_bb),
    /**
     * Only the white icons are specific to highways. The blue slot reuses the easy-left drawable
     * shared with SLIGHTLY_LEFT and KEEP_LEFT.
     */
    EXIT_LEFT_HIGHWAY(R.drawable.direction_exit_left_highway, R.drawable.direction_exit_left_highway_small, R.drawable.direction_easy_left_bb),
    /**
     * Uses the same three drawables as SLIGHTLY_LEFT, so the two cannot be told apart in the UI.
     */
    KEEP_LEFT(R.drawable.direction_easy_left, R.drawable.direction_easy_left_small, R.drawable.direction_easy_left_bb),
    SLIGHTLY_RIGHT(R.drawable.direction_easy_right, R.drawable.direction_easy_right_small, R.drawable.direction_easy_right_bb),
    EXIT_RIGHT_HIGHWAY(R.drawable.direction_exit_right_highway, R.drawable.direction_exit_right_highway_small, R.drawable.direction_easy_right_bb),
    KEEP_RIGHT(R.drawable.direction_easy_right, R.drawable.direction_easy_right_small, R.drawable.direction_easy_right_bb),
    HARD_LEFT(R.drawable.direction_hard_left, R.drawable.direction_hard_left_small, R.drawable.direction_hard_left_bb),
    HARD_RIGHT(R.drawable.direction_hard_right, R.drawable.direction_hard_right_small, R.drawable.direction_hard_right_bb),
    LEFT_U_TURN(R.drawable.direction_uturn_left, R.drawable.direction_uturn_left_small, R.drawable.direction_uuturn_left_bb),
    RIGHT_U_TURN(R.drawable.direction_uturn_right, R.drawable.direction_uturn_right_small, R.drawable.direction_uturn_right_bb),
    EXIT_COUNTERCLOCKWISE_ROUNDABOUT(R.drawable.direction_roundabout_counter_clockwise, R.drawable.direction_roundabout_counter_clockwise_small, R.drawable.direction_roundabout_counter_clockwise_bb),
    EXIT_CLOCKWISE_ROUNDABOUT(R.drawable.direction_roundabout_clockwise, R.drawable.direction_roundabout_clockwise_small, R.drawable.direction_round_about_clockwise_bb),
    STOP(R.drawable.direction_stop, R.drawable.direction_stop_small, R.drawable.direction_stop_bb),
    /**
     * Has its own white icons but reuses STOP's blue drawable.
     */
    TERMINAL(R.drawable.ic_nav_terminal_big, R.drawable.ic_nav_terminal_small, R.drawable.direction_stop_bb),
    /**
     * One coffee drawable fills all three slots.
     */
    BREAK(R.drawable.nav_coffee_icon, R.drawable.nav_coffee_icon, R.drawable.nav_coffee_icon),
    /**
     * Uses the large notification icon in both the white and blue slots, and the small one in the
     * middle slot.
     */
    DEFAULT(R.drawable.image_notification_icon_large, R.drawable.image_notification_icon_small, R.drawable.image_notification_icon_large);
}
