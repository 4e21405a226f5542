/*
 * Supplies a new DefaultAnrConfiguration on each call and serves as a no-argument factory
 * function.
 */
package com.instabug.anr.di

import com.instabug.anr.configuration.DefaultAnrConfiguration

internal object DefaultAnrConfigurationFactory: () -> DefaultAnrConfiguration {
    override fun invoke(): DefaultAnrConfiguration = DefaultAnrConfiguration()
}
