/*
 * Groups a non-null list of BulkUpdate entries under a single tenantId.
 */
package via.driver.v2.network.plan

data class BulkUpdateRequestBody(
    val requests: List<BulkUpdate>,
    val tenantId: String,
)
