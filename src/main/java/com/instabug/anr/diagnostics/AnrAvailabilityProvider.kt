/*
 * Reports ANR availability by calling isAnrAvailable2 on the configuration that AnrDependencies
 * returns, on each call.
 */
package com.instabug.anr.diagnostics

import com.instabug.anr.di.AnrDependencies

internal object AnrAvailabilityProvider : () -> Boolean {
    override fun invoke(): Boolean = AnrDependencies.anrConfiguration().isAnrAvailable2()
}
