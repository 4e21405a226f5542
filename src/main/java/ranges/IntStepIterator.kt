package ranges

import java.util.NoSuchElementException

import kotlin.collections.IntIterator

/**
 * An iterator over a progression of values of type `Int`.
 */
public class IntStepIterator
/**
 * Iterates from [first] towards [last], moving by [step]; reaching [last] ends the iteration.
 *
 * @param first first value of the progression
 * @param last the end value included in the progression
 * @param step the step of the progression
 */
constructor(
    first: Int, last: Int, step: Int
) : IntIterator() {

    /**
     * The step of the progression.
     */
    private val step: Int

    /**
     * The last element in the progression.
     */
    private val last: Int

    init {
        this.step = step
        this.last = last
    }

    // next is the has-more flag, and increment holds the value to return next.
    private var next = if (step > 0) {
        first <= last
    } else first >= last
    // An empty progression starts at last with next false, so the equality branch below throws on
    // the first call.
    private var increment = if (!next) {
        last
    } else first

    override fun hasNext(): Boolean = next

    override fun nextInt(): Int {
        val value = increment
        // The end is detected by equality, so last must be reachable from first by whole steps.
        // For example, 1 to 7 by 3 yields 1, 4, 7.
        if (value == last) {
            if (!next) throw NoSuchElementException()
            next = false
        } else {
            increment += step
        }
        return value
    }
}
