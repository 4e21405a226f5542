package requests;

/**
 * The state of a permission request that a screen keeps across recreation, by permission name.
 */
public enum RequestState {
    REQUESTED
}
