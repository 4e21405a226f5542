/*
 * Navigation-specific error that wraps the throwable that failed a request.
 */
package via.driver.v2.network.navigation

import via.driver.network.via.ViaError

class NavigationError(throwable: Throwable) : ViaError(throwable)
