/*
 * Holds where replies go; url joins the IP, port and replyPath with no separator between port and
 * path.
 */
package app.obvevel

data class SubscriptionRequest(val clientIpAddress: String, val replyPort: Int, val replyPath: String) {
    val url: String
        get() = "http://${clientIpAddress}:$replyPort${replyPath}"
}
