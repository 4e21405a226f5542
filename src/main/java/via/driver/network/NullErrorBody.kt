/*
 * Throwable that only carries the given message and adds no fields.
 */
package via.driver.network

class NullErrorBody(message: String) : Throwable(message)
