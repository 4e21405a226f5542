package app.siri

/**
 * The namespace declarations that every SIRI delivery document puts on its root element.
 */
object SiriNamespaces {

    private const val SIRI_NAMESPACE = "http://www.siri.org.uk/siri"
    private const val XML_SCHEMA_INSTANCE_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance"

    fun namespaces(): Array<Pair<String, String>> = arrayOf(
        "xmlns" to SIRI_NAMESPACE,
        "xmlns:xsi" to XML_SCHEMA_INSTANCE_NAMESPACE
    )
}
