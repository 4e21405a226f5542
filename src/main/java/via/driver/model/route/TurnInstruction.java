/*
 * Holds one navigation step: its display text, a direction kind and an optional roundabout exit
 * number. It maps that kind to drawable icons and to the navigation layer's InstructionType. The
 * constructor turns the raw type string into the nested enum, falling back to DEFAULT, and stores
 * the exit number as text; getTurnVoiceInstruction passes the converted type and that text to
 * InstructionTextProvider. The enum's getIcon picks among three drawables per direction. For
 * U-turns and roundabout exits, a localization setting read from the config adapter chooses which
 * direction the icon shows.
 */
package via.driver.model.route;

import java.io.Serializable;


import via.driver.R;
import via.driver.general.AppContext;
import via.driver.v2.model.navigation.InstructionType;
import via.driver.v2.navigation.InstructionTextProvider;

/**
 * Instances are Serializable; every field is a String or an enum, and Java serializes enums by
 * name.
 */
public class TurnInstruction implements Serializable {
    private final String turnInstruction;
    private TurnInstructionsTypes turnInstructionType;
    private final String exitNumber;
    /**
     * Compared against the localization config strings for roundabout and U-turn direction. They
     * must stay compile-time constants because they serve as switch case labels.
     */
    public static final String COUNTER_CLOCKWISE="counter_clockwise";
    public static final String CLOCKWISE="clockwise";

    /**
     * Build a TurnInstruction
     *
     * @param instruction               turn instruction words
     * @param instructionType           instruction type for the image that should be displayed
     * @param numberOfExitsFromRoundAbout in case of round-about, the exit number is where the driver should exit the round about
     */
    public TurnInstruction(String instruction,
                           String instructionType,
                           int numberOfExitsFromRoundAbout) {
        turnInstruction = instruction;
        try {
            // valueOf needs the exact constant name, e.g. "HARD_LEFT". A lowercase, unknown or
            // null string throws and is caught below, so the type is never null after
            // construction.
            turnInstructionType = TurnInstructionsTypes.valueOf(instructionType);
        } catch (Exception e) {
            turnInstructionType = TurnInstructionsTypes.DEFAULT;
        }
        // A roundabout exit of 3 becomes "3"; zero or a negative count becomes an empty string, so
        // getExitNumber never returns null.
        exitNumber = numberOfExitsFromRoundAbout > 0 ? String.valueOf(numberOfExitsFromRoundAbout) : "";
    }

    /**
     * Get the spoken text of this instruction.
     */
    public String getTurnVoiceInstruction(boolean isLargeScreen) {
        // For STRAIGHT, CIRCLE_CLOCKWISE and CIRCLE_COUNTERCLOCKWISE the converted type is null,
        // and that null is what InstructionTextProvider receives.
        return InstructionTextProvider.getInstructionText(isLargeScreen,
                getTurnInstructionType().toInstructionTypeV2(),
                getExitNumber());
    }

    /**
     * Get round-about exit number (if available).
     */
    public String getExitNumber() {
        return exitNumber;
    }

    /**
     * Get instruction transcript.
     */
    public String getInstruction() {
        return turnInstruction;
    }

    /**
     * Get instruction type.
     */
    public TurnInstructionsTypes getTurnInstructionType() {
        return turnInstructionType;
    }

    /**
     * True when the step is an actual manoeuvre. It is false only for DEFAULT, plain STRAIGHT and
     * the two circle kinds; KEEP_STRAIGHT, STOP and EXIT_ROUNDABOUT count as turns.
     */
    public boolean isTurnInstructionType() {
        switch (turnInstructionType) {
            case DEFAULT:
            case STRAIGHT:
            case CIRCLE_CLOCKWISE:
            case CIRCLE_COUNTERCLOCKWISE:
                return false;
            default:
                return true;
        }
    }


    /**
     * Each constant carries three drawable ids: a large white icon, a small white icon and a large
     * blue icon. KEEP_STRAIGHT reuses STRAIGHT's drawables, and DEFAULT uses the large
     * notification icon for both large slots.
     */
    public enum TurnInstructionsTypes {
        LEFT(R.drawable.direction_left,
                R.drawable.direction_left_small,
                R.drawable.direction_left_bb),
        RIGHT(R.drawable.direction_right,
                R.drawable.direction_right_small,
                R.drawable.direction_right_bb),
        STRAIGHT(R.drawable.direction_straight,
                R.drawable.direction_straight_small,
                R.drawable.direction_straight_b),
        KEEP_STRAIGHT(R.drawable.direction_straight,
                R.drawable.direction_straight_small,
                R.drawable.direction_straight_b),
        SLIGHTLY_LEFT(R.drawable.direction_easy_left,
                R.drawable.direction_easy_left_small,
                R.drawable.direction_easy_left_bb),
        SLIGHTLY_RIGHT(R.drawable.direction_easy_right,
                R.drawable.direction_easy_right_small,
                R.drawable.direction_easy_right_bb),
        HARD_LEFT(R.drawable.direction_hard_left,
                R.drawable.direction_hard_left_small,
                R.drawable.direction_hard_left_bb),
        HARD_RIGHT(R.drawable.direction_hard_right,
                R.drawable.direction_hard_right_small,
                R.drawable.direction_hard_right_bb),
        LEFT_U_TURN(R.drawable.direction_uturn_left,
                R.drawable.direction_uturn_left_small,
                R.drawable.direction_uuturn_left_bb),
        RIGHT_U_TURN(R.drawable.direction_uturn_right,
                R.drawable.direction_uturn_right_small,
                R.drawable.direction_uturn_right_bb),
        EXIT_ROUNDABOUT(R.drawable.direction_roundabout_counter_clockwise,
                R.drawable.direction_roundabout_counter_clockwise_small,
                R.drawable.direction_roundabout_counter_clockwise_bb),
        CIRCLE_CLOCKWISE(R.drawable.direction_roundabout_clockwise,
                R.drawable.direction_roundabout_clockwise_small,
                R.drawable.direction_round_about_clockwise_bb),
        CIRCLE_COUNTERCLOCKWISE(R.drawable.direction_roundabout_counter_clockwise,
                R.drawable.direction_roundabout_counter_clockwise_small,
                R.drawable.direction_roundabout_counter_clockwise_bb),
        STOP(R.drawable.direction_stop,
                R.drawable.direction_stop_small,
                R.drawable.direction_stop_bb),
        DEFAULT(R.drawable.image_notification_icon_large,
                R.drawable.image_notification_icon_small,
                R.drawable.image_notification_icon_large);

        /**
         * Set once by the constructor. The U-turn and roundabout helpers also read these fields on
         * other constants to borrow their ids.
         */
        private int mWhiteIcon;
        private int mWhiteSmallIcon;
        private int mBlueIcon;

        private int getExitRoundAboutIcon(boolean displayLargeBlueIcon, boolean displaySmallWhiteIcon) {
            // Reads the roundabout direction from config on every call, so a config change shows
            // on the next icon request. "clockwise" or "counter_clockwise" selects that circle's
            // icons regardless of which constant this is.
            String roundAboutExitDirection = AppContext.getConfigAdapter().getResString(R.string.config_localization_roundabout);

            switch (roundAboutExitDirection) {
                case CLOCKWISE:
                    return displayLargeBlueIcon? CIRCLE_CLOCKWISE.mBlueIcon:
                            displaySmallWhiteIcon ? CIRCLE_CLOCKWISE.mWhiteSmallIcon : CIRCLE_CLOCKWISE.mWhiteIcon;
                case COUNTER_CLOCKWISE:
                    return displayLargeBlueIcon? CIRCLE_COUNTERCLOCKWISE.mBlueIcon:
                            displaySmallWhiteIcon ? CIRCLE_COUNTERCLOCKWISE.mWhiteSmallIcon : CIRCLE_COUNTERCLOCKWISE.mWhiteIcon;
                // Any other config value falls back on this constant. getIcon calls this helper
                // only for EXIT_ROUNDABOUT, which is not CIRCLE_CLOCKWISE, so that path yields the
                // counter-clockwise icons.
                default:
                    return this.equals(CIRCLE_CLOCKWISE) ? displayLargeBlueIcon ? CIRCLE_CLOCKWISE.mBlueIcon :
                            displaySmallWhiteIcon ? CIRCLE_CLOCKWISE.mWhiteSmallIcon : CIRCLE_CLOCKWISE.mWhiteIcon :
                            displayLargeBlueIcon ? CIRCLE_COUNTERCLOCKWISE.mBlueIcon :
                                    displaySmallWhiteIcon ? CIRCLE_COUNTERCLOCKWISE.mWhiteSmallIcon : CIRCLE_COUNTERCLOCKWISE.mWhiteIcon;
            }
        }

        private int getUturnIcon(boolean displayLargeBlueIcon, boolean displaySmallWhiteIcon) {
            // Same idea for U-turns: "counter_clockwise" forces the left U-turn icons and
            // "clockwise" the right ones. For example, RIGHT_U_TURN with a counter_clockwise
            // setting shows the left U-turn drawable.
            String uTurnDirection = AppContext.getConfigAdapter().getResString(R.string.config_localization_u_turn);

            switch (uTurnDirection) {
                case COUNTER_CLOCKWISE:
                    return displayLargeBlueIcon ? LEFT_U_TURN.mBlueIcon :
                            displaySmallWhiteIcon ? LEFT_U_TURN.mWhiteSmallIcon : LEFT_U_TURN.mWhiteIcon;
                case CLOCKWISE:
                    return displayLargeBlueIcon ? RIGHT_U_TURN.mBlueIcon :
                            displaySmallWhiteIcon ? RIGHT_U_TURN.mWhiteSmallIcon : RIGHT_U_TURN.mWhiteIcon;
                // With no recognised setting the icon follows this constant: LEFT_U_TURN keeps its
                // own icons, and any other caller gets RIGHT_U_TURN's.
                default:
                    return this.equals(LEFT_U_TURN) ? displayLargeBlueIcon ? LEFT_U_TURN.mBlueIcon :
                            displaySmallWhiteIcon ? LEFT_U_TURN.mWhiteSmallIcon : LEFT_U_TURN.mWhiteIcon :
                            displayLargeBlueIcon ? RIGHT_U_TURN.mBlueIcon :
                                    displaySmallWhiteIcon ? RIGHT_U_TURN.mWhiteSmallIcon : RIGHT_U_TURN.mWhiteIcon;
            }
        }

        TurnInstructionsTypes(int whiteIconId, int whiteSmallIconId, int blueIconId) {
            mWhiteIcon = whiteIconId;
            mWhiteSmallIcon = whiteSmallIconId;
            mBlueIcon = blueIconId;
        }

        /**
         * The blue flag wins over the small flag: (true, true) gives the blue icon, (false, true)
         * the small white one, and (false, false) the large white one. U-turns and roundabout
         * exits then replay the same choice through the helpers, which replace their own drawables
         * with config-driven ones.
         */
        public int getIcon(boolean displayLargeBlueIcon, boolean displaySmallWhiteIcon) {
            int icon = displayLargeBlueIcon ? mBlueIcon
                    : displaySmallWhiteIcon ? mWhiteSmallIcon
                    : mWhiteIcon;

            switch (this) {
                case LEFT_U_TURN:
                case RIGHT_U_TURN:
                    icon = getUturnIcon(displayLargeBlueIcon, displaySmallWhiteIcon);
                    break;
                case EXIT_ROUNDABOUT:
                    icon = getExitRoundAboutIcon(displayLargeBlueIcon, displaySmallWhiteIcon);
                    break;
                default:
                    break;
            }
            return icon;
        }

        /**
         * Maps one to one wherever a counterpart is named. EXIT_ROUNDABOUT always becomes the
         * clockwise exit type, without consulting the roundabout config used for its icon.
         */
        public InstructionType toInstructionTypeV2() {
            switch (this) {
                case LEFT:
                    return InstructionType.LEFT;
                case RIGHT:
                    return InstructionType.RIGHT;
                case KEEP_STRAIGHT:
                    return InstructionType.KEEP_STRAIGHT;
                case SLIGHTLY_LEFT:
                    return InstructionType.SLIGHTLY_LEFT;
                case SLIGHTLY_RIGHT:
                    return InstructionType.SLIGHTLY_RIGHT;
                case HARD_LEFT:
                    return InstructionType.HARD_LEFT;
                case HARD_RIGHT:
                    return InstructionType.HARD_RIGHT;
                case LEFT_U_TURN:
                    return InstructionType.LEFT_U_TURN;
                case RIGHT_U_TURN:
                    return InstructionType.RIGHT_U_TURN;
                case EXIT_ROUNDABOUT:
                    return InstructionType.EXIT_CLOCKWISE_ROUNDABOUT;
                case STOP:
                    return InstructionType.STOP;
                case DEFAULT:
                    return InstructionType.DEFAULT;
                default: // STRAIGHT, CIRCLE_CLOCKWISE, CIRCLE_COUNTERCLOCKWISE have no V2 type
                    break;
            }
            return null;
        }
    }
}
