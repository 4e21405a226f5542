/*
 * Class with no members, usable as a response type that carries nothing.
 */
package via.driver.network.response

class EmptyResponse
