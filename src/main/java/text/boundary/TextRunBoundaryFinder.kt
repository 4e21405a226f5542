package text.boundary

import android.text.TextPaint

/**
 * Implementation for [BoundaryFinder] based on [TextPaint.getTextRunCursor] used to determine
 * cluster-aware boundaries. Requires API level 29 or later.
 */
public class TextRunBoundaryFinder(
    private val text: CharSequence,
    private val textPaint: TextPaint
) : BoundaryFinderBase() {
    /**
     * The whole text is the context and false means left-to-right, so cursor moves keep grapheme
     * clusters whole.
     */
    override fun nextBoundary(offset: Int): Int {
        return textPaint.getTextRunCursor(
            text,
            0,
            text.length,
            false,
            offset,
            TextPaint.CURSOR_AFTER
        )
    }

    /**
     * Same context and direction as nextBoundary, moving backwards instead.
     */
    override fun previousBoundary(offset: Int): Int {
        return textPaint.getTextRunCursor(
            text,
            0,
            text.length,
            false,
            offset,
            TextPaint.CURSOR_BEFORE
        )
    }
}
