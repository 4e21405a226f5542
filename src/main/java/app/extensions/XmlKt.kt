package app.extensions

import org.redundent.kotlin.xml.Node

/**
 * Tabs and newlines inside text values are removed too; e.g. "<a>\n\t<b/>\n</a>" becomes
 * "<a><b/></a>".
 */
internal fun Node.toCompactXmlString(): String {
    // remove new line and tab, leave spaces
    return Regex("[\t\n]+").replace(this.toString(), "")
}
