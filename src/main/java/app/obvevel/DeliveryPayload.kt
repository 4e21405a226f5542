package app.obvevel

/**
 * A delivery that is sent to a subscriber of the vehicle's monitoring service, as an XML body.
 */
interface DeliveryPayload {
    fun toXml(): String
}
