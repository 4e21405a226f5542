package text.boundary

/**
 * Implementation of [BoundaryFinder] which performs word boundary analysis on top of a
 * word iterator, skipping over whitespace.
 */
public class WordBoundaryFinder(
    private val text: CharSequence,
    private val wordIterator: BreakTask2,
) : BoundaryFinder {
    /**
     * With boundaries 0, 2, 3, 5 in "ab cd", from 0 the boundary 2 starts a space and is skipped,
     * giving 3.
     */
    override fun nextStartBoundary(offset: Int): Int {
        var current = offset
        do {
            // Find the start of the next word. Skip over any following whitespace to ensure
            // that invoking nextStartBoundary at the very end of a word returns the beginning
            // of the following word.
            current = wordIterator.following(current)

            // The end of text is never a word start, and text[text.length] would throw.
            if (current == -1 || current == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[current]))

        return current
    }

    override fun previousStartBoundary(offset: Int): Int {
        var current = offset
        do {
            // Find the start of the previous word. Skip over any preceding whitespace to ensure
            // that invoking previousStartBoundary at the very beginning of a word returns the
            // beginning of the preceding word.
            current = wordIterator.preceding(current)

            // Only -1 needs checking here, since preceding moves back and text[current] is then
            // checked.
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace(text[current]))

        return current
    }

    /**
     * With boundaries 0, 2, 3, 5 in "ab cd", from 2 the boundary 3 follows a space and is skipped,
     * giving 5.
     */
    override fun nextEndBoundary(offset: Int): Int {
        var current = offset
        do {
            // Find the end of the current word, skipping over whitespaces.
            current = wordIterator.following(current)

            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace(text[current - 1]))

        return current
    }

    override fun previousEndBoundary(offset: Int): Int {
        var current = offset
        do {
            // Find the end of the word preceding the current one.
            current = wordIterator.preceding(current)

            // A boundary at 0 ends no word, and text[current - 1] would then be out of range.
            if (current == -1 || current == 0) {
                return -1
            }
        } while (Character.isWhitespace(text[current - 1]))

        return current
    }
}
