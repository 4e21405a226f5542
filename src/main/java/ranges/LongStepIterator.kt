package ranges

import java.util.NoSuchElementException

import kotlin.collections.LongIterator

/**
 * An iterator over a progression of values of type `Long`.
 */
public class LongStepIterator
/**
 * Iterates from [first] towards [last], moving by [step]; reaching [last] ends the iteration.
 *
 * @param first first value of the progression
 * @param last the end value included in the progression
 * @param step the step of the progression
 */
constructor(
    first: Long, last: Long, step: Long
) : LongIterator() {

    /**
     * The step of the progression.
     */
    private val step: Long

    /**
     * The last element in the progression.
     */
    private val last: Long

    init {
        this.step = step
        this.last = last
    }

    // This is empty when first already lies past last in the step's direction. next then starts at
    // last, so nextLong throws on the first call.
    private var hasNext: Boolean = if (step > 0L) first <= last else first >= last
    private var next = if (hasNext) first else this.last

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // The end is detected by equality, so last must be reachable from first by whole steps.
        // For example, 10 down to 4 by -3 yields 10, 7, 4.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            this.next += step
        }
        return value
    }
}
