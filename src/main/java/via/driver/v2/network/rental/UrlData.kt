/*
 * Pairs an upload URL with the AwsData that goes with it.
 */
package via.driver.v2.network.rental

data class UrlData(
    val url: String,
    val awsData: AwsData
)
