/*
 * Finds character-cluster boundaries with java.text.BreakIterator. One iterator is built per
 * instance and given the text once, and each move calls following or preceding on it.
 */
package text.boundary

import java.text.BreakIterator

/**
 * Implementation of [BoundaryFinder] based on [java.text.BreakIterator].
 */
public class BreakIteratorBoundaryFinder(
    private val text: CharSequence,
) : BoundaryFinderBase() {
    private val iterator = BreakIterator.getCharacterInstance()

    init {
        // toString fixes the text as it is now, so later edits to a mutable CharSequence are not
        // seen.
        iterator.setText(text.toString())
    }

    override fun nextBoundary(offset: Int): Int {
        // following returns BreakIterator.DONE, which is -1, when no boundary follows.
        return iterator.following(offset)
    }

    override fun previousBoundary(offset: Int): Int {
        return iterator.preceding(offset)
    }
}
