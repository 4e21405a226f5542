/*
 * Exposes the commons configurations as a no-argument function that fetches them from
 * AnrDependencies on every call.
 */
package com.instabug.anr

import com.instabug.anr.di.AnrDependencies
import com.instabug.commons.configurations.CommonsConfigurations

internal object CommonsConfigurationsProvider : () -> CommonsConfigurations {
    override fun invoke(): CommonsConfigurations = AnrDependencies.commonsConfigurations()
}
