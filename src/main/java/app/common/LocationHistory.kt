package app.common

/**
 * The most recent samples, oldest first, up to a fixed capacity: adding to a full history drops its
 * oldest sample.
 */
class LocationHistory<T>(
    private val capacity: Int,
    private val samples: ArrayDeque<T> = ArrayDeque()
) : Collection<T> by samples {

    fun add(sample: T) {
        if (samples.size >= capacity) {
            samples.removeFirst()
        }
        samples.addLast(sample)
    }

    fun clear() {
        samples.clear()
    }
}
