package via.driver.v2.network.telexis

import via.driver.network.via.ViaError

/**
 * Used to process TelexisService Errors
 */
class TelexisServiceError(t: Throwable?) : ViaError(t)
