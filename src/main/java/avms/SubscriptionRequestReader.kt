package avms

import app.obvevel.SubscriptionRequest
import com.gitlab.mvysny.konsumexml.Konsumer
import com.gitlab.mvysny.konsumexml.anyName
import java.net.URI

/**
 * Reads the subscriber of a SIRI SubscribeRequest or UnsubscribeRequest element: the address that
 * deliveries go back to (ConsumerAddress, or the request's Address when it names none), split into
 * host, port and path. Every other child of the request is skipped.
 */
object SubscriptionRequestReader {

    private const val DEFAULT_HTTP_PORT = 80

    fun read(request: Konsumer): SubscriptionRequest {
        var consumerAddress: String? = null
        var address: String? = null
        request.children(anyName) {
            when (localName) {
                "ConsumerAddress" -> consumerAddress = text().trim()
                "Address" -> address = text().trim()
                else -> skipContents()
            }
        }
        val uri = URI(consumerAddress ?: address ?: "")
        return SubscriptionRequest(
            clientIpAddress = uri.host ?: "",
            replyPort = if (uri.port == -1) DEFAULT_HTTP_PORT else uri.port,
            replyPath = uri.rawPath ?: "",
        )
    }
}
