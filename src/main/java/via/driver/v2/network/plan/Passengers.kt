/*
 * Holds nullable regular and wav counts.
 */
package via.driver.v2.network.plan

data class Passengers(val regular: Int?, val wav: Int?) {
    /**
     * Nulls count as zero, so Passengers(null, 2) gives true and Passengers(0, null) gives false.
     */
    val hasPassengers: Boolean
        get() = (regular ?: 0) + (wav ?: 0) != 0
}
