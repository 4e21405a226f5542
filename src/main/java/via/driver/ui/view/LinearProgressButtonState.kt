/*
 * An immutable snapshot of a LinearProgressButton countdown, giving its total length and the time
 * already played in milliseconds, compared by value over both fields.
 */
package via.driver.ui.view

class LinearProgressButtonState(
    val durationInMs: Long,
    val durationPlayedInMs: Long
) {

    /**
     * Equality must be exact: durationInMs 30000 with 29999 played is not finished.
     */
    fun isFinished(): Boolean = durationInMs == durationPlayedInMs

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearProgressButtonState) return false
        if (durationInMs != other.durationInMs) return false
        if (durationPlayedInMs != other.durationPlayedInMs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = durationInMs.hashCode()
        result = 31 * result + durationPlayedInMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinearProgressButtonState(" +
            "durationInMs=$durationInMs, " +
            "durationPlayedInMs=$durationPlayedInMs" +
            ")"
    }
}
