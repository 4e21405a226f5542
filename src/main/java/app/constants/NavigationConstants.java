package app.constants;

/**
 * Navigation defaults used where no configured value is set.
 */
public final class NavigationConstants {

    /** Distance in meters between the next and the upcoming turn under which the upcoming turn is shown too. */
    public static final Float DEFAULT_UPCOMING_TURN_MAX_DISTANCE = 100f;

    private NavigationConstants() {
    }
}
