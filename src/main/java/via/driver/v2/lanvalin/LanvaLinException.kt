/*
 * Exception whose message prefixes the given details with a bug-report label.
 */
package via.driver.v2.lanvalin

class LanvaLinException(
    private val details: String
) : Exception("User bug report: $details")
