package text.boundary

import android.os.Build
import android.text.TextPaint

/**
 * Creates a [BoundaryFinder] instance that's suitable for the current SDK.
 * Currently the platform cursor implementation is favored when API 29 or later is the runtime,
 * and [BreakIterator] is used otherwise.
 */
public fun createBoundaryFinder(
    text: CharSequence,
    textPaint: TextPaint
): BoundaryFinder {
    // Q is API 29, the first level with the getTextRunCursor overload that TextRunBoundaryFinder
    // calls.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        TextRunBoundaryFinder(text, textPaint)
    } else {
        BreakIteratorBoundaryFinder(text)
    }
}
