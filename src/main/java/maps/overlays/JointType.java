package maps.overlays;

/**
 * Joint styles for polylines; ROUND is the only value.
 */
public enum JointType {
    ROUND
}
