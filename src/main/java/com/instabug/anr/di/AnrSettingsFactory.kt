/*
 * Builds a fresh AnrSettings on each invocation and serves as a factory function.
 */
package com.instabug.anr.di

import com.instabug.anr.configuration.AnrSettings

internal object AnrSettingsFactory : () -> AnrSettings {
    override fun invoke(): AnrSettings = AnrSettings()
}
