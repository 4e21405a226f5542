/*
 * A rental response that also carries an optional list of inspection URL entries.
 */
package via.driver.v2.network.rental

class InspectionUrlsResponse(
    status: SuccessStatus,
    error: String?,
    errorCode: String?,
    errorParam: Map<String, String>?,
    val urls : List<UrlData>?,
) : RentalResponse(
    status,
    error,
    errorCode,
    errorParam
) {
}
