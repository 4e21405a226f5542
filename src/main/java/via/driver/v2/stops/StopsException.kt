package via.driver.v2.stops

/**
 * An exception for the stops screen carrying an error message.
 */
internal class StopsException(errorMessage: String) : Throwable(errorMessage)
