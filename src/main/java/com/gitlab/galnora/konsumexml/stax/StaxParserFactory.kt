package com.gitlab.galnora.konsumexml.stax

import util.ClassAvailability
import java.io.InputStream

/**
 * Provides the appropriate StaX parser implementation, if any. You can specify a different implementation using [factory].
 */
object StaxParserFactory {
    /**
     * True if both `javax.xml.stream.XMLStreamReader` and `javax.xml.stream.FactoryFinder` are available on the current classpath.
     */
    val isJavaxXmlStreamAvailable: Boolean =
        ClassAvailability.isAvailable("javax.xml.stream.XMLStreamReader") &&
                ClassAvailability.isAvailable("javax.xml.stream.FactoryFinder")

    /**
     * True if `org.xmlpull.v1.XmlPullParser` is available on the current classpath.
     */
    val isOrgXmlpullAvailable: Boolean = ClassAvailability.isAvailable("org.xmlpull.v1.XmlPullParser")

    /**
     * The default implementation for StaX parser.
     */
    val defaultFactory: (InputStream, systemId: String?) -> StaxParser = { stream, systemId ->
        when {
            // Order sets precedence: when both libraries are on the classpath, javax.xml.stream is
            // used. Both flags are computed once when the object initializes, so classes added to
            // the classpath later are not noticed.
            isJavaxXmlStreamAvailable -> JavaxXmlStreamStaxParser.create(stream, systemId)
            // Fallback that is reached only when javax.xml.stream is missing. If neither library
            // is present, calling the factory throws instead of returning null.
            isOrgXmlpullAvailable -> OrgXmlpullStaxParser.create(stream, systemId)
            else -> throw RuntimeException("No StaX library is available")
        }
    }

    /**
     * The StaX parser factory to use.
     * If neither `javax.xml.stream.XMLStreamReader` nor `org.xmlpull.v1.XmlPullParser` is on your classpath,
     * the default factory fails with a [RuntimeException].
     */
    var factory: (InputStream, systemId: String?) -> StaxParser = defaultFactory

    /**
     * Creates new StaX parser from given stream using [factory]. By default it creates a `javax.xml.stream` based parser if the classes are available on the classpath.
     * @param stream the stream to read XML from.
     * @param systemId the systemId for the stream.
     * @return new parser instance.
     */
    fun create(stream: InputStream, systemId: String? = null): StaxParser = factory(stream, systemId)
}
