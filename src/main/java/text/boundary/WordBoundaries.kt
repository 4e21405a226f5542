package text.boundary

/**
 * Returns the next word end after `current`, or `current` itself if there is none.
 */
internal fun nextWordEnd(
    iterator: BreakTask2,
    current: Int,
): Int {
    // Only when the following boundary ends a word does this jump to a word end; otherwise the
    // plain next boundary is taken.
    val bestOffset = if (iterator.isWordEnd(iterator.following(current))) {
        // The following boundary ends a word, move on to the next word end.
        iterator.nextWordEnd(current)
    } else {
        iterator.nextBoundary(current)
    }

    // -1 means nothing further; returning current leaves the caret where it was.
    if (bestOffset != -1) {
        return bestOffset
    }
    return current
}

/**
 * Returns the previous word start before `current`, or `current` itself if there is none.
 */
internal fun previousWordStart(
    iterator: BreakTask2,
    current: Int,
): Int {
    // Mirrors nextWordEnd, stepping back to a word start only when the preceding boundary begins
    // one.
    val bestOffset = if (iterator.isWordStart(iterator.preceding(current))) {
        // The preceding boundary starts a word, move back to the previous word start.
        iterator.previousWordStart(current)
    } else {
        iterator.previousBoundary(current)
    }

    if (bestOffset != -1) {
        return bestOffset
    }
    return current
}
