package ranges

import java.util.NoSuchElementException

import kotlin.collections.CharIterator

/**
 * An iterator over a progression of values of type `Char`.
 */
public class CharStepIterator
/**
 * Iterates from [first] towards [last], moving by [step]; reaching [last] ends the iteration.
 *
 * @param first first value of the progression
 * @param last the end value included in the progression
 * @param step the step of the progression
 */
constructor(
    first: Char, last: Char, step: Int
) : CharIterator() {

    /**
     * The step of the progression.
     */
    private val step: Int

    /**
     * The code of the last element in the progression.
     */
    private val last: Int

    init {
        this.step = step
        this.last = last.code
    }

    // The progression is empty when first already lies past last in the step's direction. next
    // then starts at last with hasNext false, so nextChar throws at once.
    private var hasNext: Boolean =
        if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first.code else this.last

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // The end is detected by equality, so last must be first plus a whole number of steps. For
        // example, 'a' to 'e' by 2 yields a, c, e.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
