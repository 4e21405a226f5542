/*
 * Turns a request outcome into its status, falling back to UNKNOWN when binaryVersion() is not a
 * ResultStatus.
 */
package app.util2

import app.status.ResultStatus
import app.outcome.RequestOutcome

fun RequestOutcome.toStatus(): ResultStatus {
  return binaryVersion() as? ResultStatus ?: ResultStatus.UNKNOWN
}
