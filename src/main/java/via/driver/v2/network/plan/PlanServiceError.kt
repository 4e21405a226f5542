/*
 * Error type used by the plan requests, built from an error type and message or from a thrown
 * exception.
 */
package via.driver.v2.network.plan

import via.driver.model.error.ErrorType
import via.driver.network.via.ViaError

class PlanServiceError : ViaError {
    constructor(errorType: ErrorType, msg: String) : super(errorType, msg)
    constructor(t: Throwable) : super(t)
}
