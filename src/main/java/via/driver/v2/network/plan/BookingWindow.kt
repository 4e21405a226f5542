/*
 * Serializable pair of start and end timestamps, either of which may be null.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class BookingWindow(val startTs: Long?, val endTs: Long?) : Serializable
