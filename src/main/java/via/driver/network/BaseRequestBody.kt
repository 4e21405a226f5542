/*
 * Empty open base class for request body types, with no fields or behaviour.
 */
package via.driver.network

open class BaseRequestBody {
}
