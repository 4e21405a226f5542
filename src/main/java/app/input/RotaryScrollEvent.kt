/*
 * Immutable record of one rotary scroll, holding vertical and horizontal pixel deltas, an uptime
 * timestamp and a device id. It has value-based equality, hashing and a readable string form.
 */
package app.input

class RotaryScrollEvent(private val verticalScrollPixels: Float, private val horizontalScrollPixels: Float, private val uptimeMillis: Long, private val inputDeviceId: Int) {
    public override fun toString(): String {
        return ("RotaryScrollEvent(verticalScrollPixels=" + verticalScrollPixels.toString() + ",horizontalScrollPixels=" + horizontalScrollPixels.toString() + ",uptimeMillis=" + uptimeMillis.toString() + ",deviceId=" + inputDeviceId.toString() + ")")
    }

    public override fun equals(other: Any?): Boolean {
        if (other is RotaryScrollEvent) {
            val it: RotaryScrollEvent = (other)
            // Two events are equal only when all four fields match. Any other type, including
            // null, falls through to false.
            if ((((verticalScrollPixels == it.verticalScrollPixels) && (horizontalScrollPixels == it.horizontalScrollPixels)) && (uptimeMillis == it.uptimeMillis)) && (inputDeviceId == it.inputDeviceId)) {
                return true
            }
        }
        return false
    }

    public override fun hashCode(): Int {
        // The hashes a, b, c and d fold as ((a*31+b)*31+c)*31+d, and Int overflow wraps silently.
        return ((((verticalScrollPixels.hashCode() * 31) + horizontalScrollPixels.hashCode()) * 31 + uptimeMillis.hashCode()) * 31 + inputDeviceId)
    }
}
