/*
 * Builds start and end queries from two basic moves, nextBoundary and previousBoundary. Ends and
 * previous starts are single moves. Next starts and previous ends also check that another boundary
 * exists beyond the one found, and return -1 if either step returns -1.
 */
package text.boundary

public abstract class BoundaryFinderBase : BoundaryFinder {

    public abstract fun nextBoundary(offset: Int): Int
    public abstract fun previousBoundary(offset: Int): Int

    override fun nextStartBoundary(offset: Int): Int {
        val start = nextBoundary(offset)
        if (start == -1) {
            return -1
        }

        // A start counts only if a further boundary follows it, so the last boundary in the text
        // gives -1.
        val end = nextBoundary(start)
        if (end == -1) {
            return -1
        }
        return start
    }

    override fun previousStartBoundary(offset: Int): Int {
        return previousBoundary(offset)
    }

    override fun nextEndBoundary(offset: Int): Int {
        return nextBoundary(offset)
    }

    override fun previousEndBoundary(offset: Int): Int {
        val end = previousBoundary(offset)
        if (end == -1) {
            return -1
        }
        // The mirror case: an end counts only if a boundary precedes it.
        val start = previousBoundary(end)
        if (start == -1) {
            return -1
        }
        return end
    }
}
