/*
 * Adapts a BoundaryFinder to android.text.SegmentFinder, so the app's finders can go to platform
 * APIs that take that type. Each of the four calls is passed through unchanged.
 */
package text.boundary

import android.text.SegmentFinder

public object SegmentFinderFactory {
    private class SegmentFinderAdapter(
        private val finder: BoundaryFinder
    ) : SegmentFinder() {
        override fun nextStartBoundary(offset: Int): Int {
            return finder.nextStartBoundary(offset)
        }

        override fun previousStartBoundary(offset: Int): Int {
            return finder.previousStartBoundary(offset)
        }

        override fun nextEndBoundary(offset: Int): Int {
            return finder.nextEndBoundary(offset)
        }

        override fun previousEndBoundary(offset: Int): Int {
            return finder.previousEndBoundary(offset)
        }
    }

    /**
     * Returns a new adapter on each call, and that adapter holds only the given finder.
     */
    public fun createSegmentFinder(finder: BoundaryFinder): SegmentFinder {
        return SegmentFinderAdapter(finder)
    }
}
