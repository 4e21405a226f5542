package app.extensions

/**
 * Returns the largest element that is at most input, or null when the list is empty or every
 * element is larger.
 */
fun List<Int>.findLargestAtMost(input: Int): Int? {
    var result: Int? = null
    for (num in this) {
        if (num <= input && (result == null || num > result)) {
            result = num
        }
        // The result can never exceed input, so an exact match is final and ends the scan.
        if (result != null && result >= input) {
            break
        }
    }
    return result
}

/**
 * Throws on an empty list, as first() does.
 */
fun <T> List<T>.firstElement(): T = first()
