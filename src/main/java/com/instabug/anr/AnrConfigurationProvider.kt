/*
 * Exposes the ANR configuration as a no-argument function that fetches it from AnrDependencies on
 * every call.
 */
package com.instabug.anr

import com.instabug.anr.configuration.AnrConfiguration
import com.instabug.anr.di.AnrDependencies

internal object AnrConfigurationProvider : () -> AnrConfiguration {
    override fun invoke(): AnrConfiguration = AnrDependencies.anrConfiguration()
}
