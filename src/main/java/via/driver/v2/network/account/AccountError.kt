/*
 * A ViaError subtype for account requests, built from the throwable that caused the failure.
 */
package via.driver.v2.network.account

import via.driver.network.via.ViaError

class AccountError(t: Throwable) : ViaError(t)
