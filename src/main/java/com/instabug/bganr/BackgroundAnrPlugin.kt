package com.instabug.bganr

import android.content.Context
import com.instabug.commons.PluginDelegate
import com.instabug.commons.logging.logDebug
import com.instabug.commons.logging.logWarning
import com.instabug.commons.models.Incident
import com.instabug.commons.snapshot.StateSnapshotCaptor
import com.instabug.commons.utils.isAtLeastRunningR
import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.coreeventbus.IBGSdkCoreEvent
import com.instabug.library.sessionV3.sync.SessionBatchingFilter
import com.instabug.library.sessionV3.sync.allFilter
import com.instabug.library.sessionV3.sync.noneFilter
import com.instabug.library.util.threading.PoolProvider

/**
 * A [PluginDelegate] implementation that orchestrates the lifecycle
 * of Background ANR collection.
 */
internal class BackgroundAnrPlugin : PluginDelegate {
    /**
     * Controls whether the background anr should be enabled and running or not.
     */
    private var enabled: Boolean = true

    /**
     * Initializes the Background-ANR module
     *
     * @param context used to register components and perform setup
     */
    override fun onSdkInit(context: Context) {
        // Below Android 11 no watcher is added, and every other callback returns early on the same
        // check.
        if (!isAtLeastRunningR()) {
            logWarning("Instabug Background ANR is disabled because It's supported starting from Android 11.")
            return
        }

        // Id 3 is the same id used with the cache watcher and the captors handler throughout this
        // plugin.
        ServiceLocator.cacheWatcher.addWatcher(3)
    }

    /**
     * Records the initial feature state and removes the watcher when the feature is disabled.
     */
    override fun onSdkStart(context: Context) {
        if (!isAtLeastRunningR()) return

        // Every read and write of enabled happens inside tasks on the ordered "bg-anr-op" queue,
        // so they run one after another in submission order.
        postTask {
            enabled = ServiceLocator.configurationsProvider.isEnabled()

            logDebug("BG ANRs-> Initial state = $enabled")

            if (!enabled) {
                ServiceLocator.cacheWatcher.removeWatcher(3)
            }

            if (!ServiceLocator.configurationsProvider.isAvailable()) {
                logWarning("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
            }
        }
    }

    override fun onSleep() = Unit

    private fun postTask(task: () -> Unit) = PoolProvider.postOrderedIOTask("bg-anr-op") { task() }

    override fun onCoreEvent(sdkCoreEvent: IBGSdkCoreEvent) {
        if (!isAtLeastRunningR()) return
        when (sdkCoreEvent) {
            is IBGSdkCoreEvent.FeaturesFetched -> {
                logDebug("BG ANRs-> received features fetched")
                postTask {
                    // The response is handled first so onFeatureStateChange reads the updated
                    // configuration.
                    ServiceLocator.configurationsHandler
                        .handle(sdkCoreEvent.response)

                    onFeatureStateChange()
                }
            }

            is IBGSdkCoreEvent.Features -> {
                logDebug("BG ANRs-> received features")
                postTask(::onFeatureStateChange)
            }

            is IBGSdkCoreEvent.NetworkActivated -> {
                logDebug("BG ANRs-> received network activated")
                postTask {
                    startIfEnabled()
                }
            }

            else -> {
                // ignore
            }
        }
    }

    /**
     * Stops the ANR detector and consents on cleansing its data.
     */
    override fun onStopAndCleanUp() {
        if (!isAtLeastRunningR()) return
        postTask {
            stopDetector()
            // Consent to cleansing is given only after the detector has been stopped.
            ServiceLocator.cacheWatcher.consentOnCleansing(3)
        }
    }

    /**
     * Restarts detection and migrates the old sessions when the feature is enabled.
     */
    override fun onWakeUp() {
        if (!isAtLeastRunningR()) return

        logDebug("BG ANRs-> Plugin is waking..")

        postTask {
            if (enabled) {
                // The running session is marked pending before the detector starts.
                reportRunningSessionAnr()

                startDetector()

                ServiceLocator.appContext?.let {
                    migrateSessions(it)
                }
            }
        }
    }

    /**
     * Migrates the old sessions, reports the outcome and notifies the sessions data readiness.
     */
    private fun migrateSessions(context: Context): MigrationResult {
        // Consent to cleansing follows the migration, after the migrator has read the old session
        // directories.
        val migrationResult = ServiceLocator.migrator.migrate(context)
        logDebug("BG ANRs-> migration result $migrationResult")
        ServiceLocator.cacheWatcher
            .consentOnCleansing(3)

        reportMigratedIncidents(migrationResult)
        notifySessionReadiness(migrationResult)

        // The sync job starts only after migrated incidents have been cached and sessions marked.
        startIfEnabled()
        return migrationResult
    }

    /**
     * Reports the incidents of migrated sessions and marks the rest of the
     * processed sessions as having no incident.
     */
    private fun reportMigratedIncidents(migrationResult: MigrationResult) {
        migrationResult.migratedSessions
            .forEach { anr ->
                ServiceLocator.sessionIncidentHandler.markIncidentValidated(
                    anr.sessionId,
                    anr.metadata.uuid,
                    anr.type
                )
            }

        // Processed sessions without a migrated incident are marked validated with no incident.
        // With processed {a, b, c} and migrated a, sessions b and c get null.
        migrationResult.migratedSessions.map { it.sessionId }
            .toSet().let { migratedSessionIds ->
                migrationResult.processedSessionIds - migratedSessionIds
            }.forEach {
                ServiceLocator.sessionIncidentHandler
                    .markIncidentValidated(
                        it,
                        null,
                        Incident.Type.BG_ANR
                    )
            }
    }

    /**
     * Starts the sync job when the feature is enabled.
     */
    private fun startIfEnabled() {
        if (!enabled) return
        ServiceLocator.syncJob.start()
    }

    /**
     * Stops the state snapshot captor.
     */
    private fun stopDetector() {
        ServiceLocator.captorsHandler.stop(3, 1)
    }

    /**
     * Starts the state snapshot captor.
     */
    private fun startDetector() {
        ServiceLocator.captorsHandler.start(3, StateSnapshotCaptor.Factory())
    }

    /**
     * Marks a background ANR incident as pending for the currently running session.
     */
    private fun reportRunningSessionAnr() {
        InstabugCore.getRunningSession()?.let { session ->
            ServiceLocator.sessionIncidentHandler.markIncidentPending(session.id, Incident.Type.BG_ANR)
        }
    }

    /**
     * Marks the currently running session as having no background ANR incident.
     */
    private fun reportRunningSessionIncident() {
        InstabugCore.getRunningSession()?.let {
            ServiceLocator.sessionIncidentHandler
                .markIncidentValidated(it.id, null, Incident.Type.BG_ANR)
        }
    }

    /**
     * Notifies v3 sessions of data readiness based on the migration result.
     */
    private fun notifySessionReadiness(result: MigrationResult) {
        // Any migrated incident selects noneFilter; otherwise allFilter is used.
        val batchingFilter: SessionBatchingFilter =
            if (result.migratedSessions.isNotEmpty()) {
                noneFilter
            } else {
                allFilter
            }
        InstabugCore.notifyV3SessionDataReadiness(batchingFilter)
    }

    /**
     * Feature state change handler.
     *
     * Starts detection and migrates old sessions when the feature gets enabled;
     * stops detection and deletes the cached data when it gets disabled.
     */
    private fun onFeatureStateChange() {
        // Only a transition does anything; repeated events reporting the same state are ignored.
        val enablementStateChanged = ServiceLocator.configurationsProvider.isEnabled() != enabled
        if (!enablementStateChanged) return

        if (ServiceLocator.configurationsProvider.isEnabled()) {
            enabled = true
            logDebug("BG ANRs-> enabled")

            reportRunningSessionAnr()
            startDetector()

            ServiceLocator.appContext?.let {
                migrateSessions(it)
            }

            // The watcher is re-added only after migration has consented to cleansing.
            ServiceLocator.cacheWatcher.addWatcher(3)
        } else {
            enabled = false
            logDebug("BG ANRs-> disabled")

            // The running session is marked as having no incident so it doesn't stay pending after
            // the feature is disabled.
            reportRunningSessionIncident()
            stopDetector()
            ServiceLocator.cacheDirectory.deleteFileDir()
            ServiceLocator.cacheWatcher.removeWatcher(3)

            if (!ServiceLocator.configurationsProvider.isAvailable()) {
                logWarning("Background ANR wasn't enabled as the feature seems to be disabled for your Instabug company account. Please contact support for more information.")
            }
        }
    }
}
