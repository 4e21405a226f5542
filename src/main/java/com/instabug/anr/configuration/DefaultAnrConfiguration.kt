/*
 * Combines an in-memory enabled flag, which defaults to true, with an availability flag backed by
 * a preferences property.
 */
package com.instabug.anr.configuration

import com.instabug.crash.CrashSdk
import com.instabug.crash.di.CrashDependencies
import com.instabug.crash.utils.CrashReportingUtility

internal class DefaultAnrConfiguration : AnrConfiguration {
    override var anrEnabled: Boolean = true

    // Persisted in shared preferences
    override var isAnrAvailable: Boolean by CrashDependencies.createPreferencesProperty(CrashSdk.anrAvailabilitySpec())

    /**
     * True only if crash reporting is enabled, anrEnabled holds and the stored flag holds; the and
     * operator evaluates all three operands.
     */
    override fun isAnrAvailable2(): Boolean =
        CrashReportingUtility.isCrashReportingEnabled() and
                anrEnabled and
                isAnrAvailable
}
