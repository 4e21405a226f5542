/*
 * A contract for moving from a text offset to the next or previous start or end boundary.
 */
package text.boundary

public interface BoundaryFinder {
    public fun nextStartBoundary(offset: Int): Int
    public fun previousStartBoundary(offset: Int): Int
    public fun nextEndBoundary(offset: Int): Int
    public fun previousEndBoundary(offset: Int): Int
}
