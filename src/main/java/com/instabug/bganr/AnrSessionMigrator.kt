package com.instabug.bganr

import android.content.Context
import com.instabug.anr.cache.AnrReportsCache
import com.instabug.anr.model.AnrIncident
import com.instabug.anr.model.AnrIncidentFactory
import com.instabug.commons.ExitInfo
import com.instabug.commons.ExitInfoExtractor
import com.instabug.commons.caching.SessionCacheDirectory
import com.instabug.commons.caching.SessionStartTimeFiles
import com.instabug.commons.logging.getOrLogError
import com.instabug.commons.logging.logDebug
import com.instabug.commons.logging.logOnFailure
import com.instabug.commons.matches
import com.instabug.commons.matchesNonSessionReport
import com.instabug.commons.matchesSessionReport
import com.instabug.commons.models.IncidentMetadata
import com.instabug.commons.snapshot.StateSnapshotCaptor
import com.instabug.commons.snapshot.rename
import com.instabug.library.model.State
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream

/**
 * Migrates the background ANR data of old sessions.
 *
 * Old session directories are checked against the exit info extracted for them to find out
 * which sessions ended with an incident; those are turned into ANR reports.
 *
 * @property crashesCacheDir Locates the session directories in the cache.
 * @property exitInfoExtractor Extracts the exit info of terminated processes.
 */
internal class AnrSessionMigrator(
    private val crashesCacheDir: SessionCacheDirectory,
    private val exitInfoExtractor: ExitInfoExtractor,
) : AnrMigrator {

    /**
     * Migrates the old sessions.
     *
     * 1. Creates a baseline file for the current session.
     * 2. Extracts the start time of each old session; sessions without one are marked as migrated.
     * 3. Validates the sessions from the newest to the oldest, each one only against the exit info
     *    recorded before the start of the session that followed it.
     * 4. Creates ANR reports for the validated sessions.
     *
     * @param ctx Application context.
     * @return A [MigrationResult] containing the created ANR reports and the names of all
     * old session directories.
     */
    override fun migrate(ctx: Context): MigrationResult {
        // Read outside runCatching so that even the fallback result lists every old session
        // directory as processed.
        val oldSessionsDirectories = crashesCacheDir.oldSessionsDirectories
        return runCatching {
            val currentSessionDirectory = crashesCacheDir.currentSessionDirectory
            logDebug("BG ANRs-> Current session id: ${currentSessionDirectory?.name}")

            // Only the current session gets a baseline file here; a later launch sees it as an old
            // session and validates it against that file.
            currentSessionDirectory?.let {
                createBaselineFile(it)
            }

            // Upper time boundary for the session being validated
            var baselineTime = Long.MAX_VALUE
            // The sequence is lazy, but sortedByDescending consumes all earlier steps first. So
            // every session has its start time extracted and timeless ones are marked before any
            // validation starts. After sorting, each element runs validate, then the baseline
            // update, then migrate, before the next element. With start times 300, 200 and 100,
            // they are validated against Long.MAX_VALUE, 300 and 200 respectively.
            val migratedSessions =
                oldSessionsDirectories.asSequence()
                    .map {
                        extractSessionStartTime(it)
                    }
                    .onEach { markTimelessSessionMigrated(it) }
                    .filter { it.second != null }
                    .sortedByDescending { it.second }
                    .onEach { logDebug("BG ANRs-> Extracting session ${it.first} start time = ${it.second}") }
                    .onEach {
                        // Must run before the step that sets baselineTime, so this session is
                        // bounded by the newer session's start time rather than its own.
                        validateSession(
                            ctx = ctx,
                            sessionInfo = it,
                            baselineTime = baselineTime
                        )
                    }
                    .onEach { baselineTime = it.second!! }
                    .mapNotNull { migrateSession(ctx, it.first) }
                    .toList()

            // processedSessionIds covers all old directories, including timeless ones and ones
            // that failed validation or migration.
            MigrationResult(
                migratedSessions = migratedSessions,
                processedSessionIds = oldSessionsDirectories.map { it.name }
            )
        }.getOrLogError(
            MigrationResult(
                migratedSessions = emptyList(),
                processedSessionIds = oldSessionsDirectories.map { it.name }
            ),
            "Failed to migrate Background ANRs",
            false
        )
    }

    private fun createBaselineFile(sessionDir: File) {
        runCatching {
            logDebug("BG ANRs-> Creating baseline file for session ${sessionDir.name}")
            BaselineFiles.create(sessionDir)
        }.logOnFailure("BG ANRs-> Couldn't create baseline file for current session.")
    }

    /**
     * Extracts the session start time from the name of the start time file
     * found in the session directory.
     */
    private fun extractSessionStartTime(sessionDir: File): Pair<File, Long?> {
        // A file name that isn't a number once "-sst" is removed, a missing file, or any exception
        // all yield a null start time, making the session timeless.
        return runCatching {
            val startTime =
                SessionStartTimeFiles.findFile(sessionDir)
                    ?.name
                    ?.removeSuffix("-sst")
                    ?.let {
                        it.toLongOrNull()
                    }
            sessionDir to startTime
        }.getOrLogError(sessionDir to null, "BG ANRs-> Couldn't extract session start time")
    }

    /**
     * Marks a session without a start time as migrated, as it can't be validated.
     */
    private fun markTimelessSessionMigrated(sessionInfo: Pair<File, Long?>) {
        runCatching {
            val (sessionDir, sessionStartTime) = sessionInfo

            // Because runCatching is inline, this returns from markTimelessSessionMigrated;
            // sessions with a start time are left untouched.
            if (sessionStartTime != null) {
                return
            }
            // A timeless session's baseline gets the same migrated name as a session validated
            // with no incident.
            BaselineFiles.findBaseline(sessionDir)?.rename("trace-mig.txt")

            logDebug("BG ANRs-> Session ${sessionDir.name} marked as migrated (no start time available)")
        }.logOnFailure("BG ANRs-> Couldn't mark timeless session as migrated")
    }

    /**
     * Checks whether a session ended with an incident.
     *
     * The exit info extracted for the session is cross-referenced with the session's baseline file,
     * which is renamed as validated when an incident is confirmed and as migrated otherwise.
     *
     * @param ctx Application context.
     * @param sessionInfo The session directory and its start time.
     * @param baselineTime Exit info recorded at or after this time is ignored.
     */
    private fun validateSession(
        ctx: Context,
        sessionInfo: Pair<File, Long?>,
        baselineTime: Long,
    ) {
        val (sessionDir, sessionStartTime) = sessionInfo
        // A session without a baseline file is skipped; nothing is renamed and it yields no
        // report.
        val baselineFile = runCatching { BaselineFiles.findBaseline(sessionDir) }
            .getOrLogError(null, "BG ANRs-> Error while searching for baseline file")
            ?: return
        runCatching {
            val exitInfoList =
                exitInfoExtractor.find(
                    ctx,
                    requireNotNull(sessionStartTime)
                ).groups()

            log("BG ANRs-> Reasonable Info for session ${sessionDir.name} $exitInfoList")

            // Exit info at or after the newer session's start time belongs to a later process, so
            // the last earlier entry in list order is used.
            val prominentExitInfo =
                exitInfoList.lastOrNull { it.timestamp < baselineTime }

            logDebug("BG ANRs-> Prominent info for session ${sessionDir.name} $prominentExitInfo")

            // The info must match a session report and must not match a non-session report; only
            // then is the trace file compared.
            prominentExitInfo
                ?.takeIf { it.matchesSessionReport() && !it.matchesNonSessionReport() }
                // An incident is possible, the trace file tells whether it matches
                ?.takeIf { matchesIncident(baselineFile, it) }
                ?.also {
                    logDebug("BG ANRs-> An incident detected for session ${sessionDir.name}")
                    baselineFile.rename("trace-vld.txt")
                }
                ?: run {
                    logDebug("BG ANRs-> No incidents detected for session ${sessionDir.name}")
                    baselineFile.rename("trace-mig.txt")
                }
        }.logOnFailure("BG ANRs-> Couldn't validate session")
            .onFailure {
                // Any failure still renames the baseline as migrated, so a failed session ends in
                // the same state as one with no incident.
                baselineFile.rename("trace-mig.txt")
            }
    }

    private fun log(message: String) = logDebug(message)

    private fun matchesIncident(
        file: File,
        incident: ExitInfo,
    ): Boolean =
        incident.matches { file.inputStream() }

    private fun migrateSession(
        ctx: Context,
        session: File,
    ): AnrIncident? {
        // Only sessions whose baseline was renamed "trace-vld.txt" during validation have a trace
        // to migrate.
        val reportFile = runCatching {
            BaselineFiles.findValidatedTrace(session)
        }.getOrLogError(null, "BG ANRs-> Error while searching for validated trace file")
            ?: return null
        return runCatching {
            AnrIncidentFactory()
                .create(
                    ctx,
                    reportFile.inputStream(),
                    session.readSnapshotState(),
                    IncidentMetadata.Factory.create(),
                    session.name
                )?.apply {
                    setAnrState(1)
                    // The trace is renamed before the incident is cached. If caching throws, the
                    // failure path renames it again.
                    reportFile.rename("trace-mig.txt")
                    AnrReportsCache.insert(this)
                    logDebug("BG ANRs-> Session ${session.name} migrated")
                }
        }.onFailure {
            reportFile.rename("trace-mig.txt")
        }.getOrLogError(null, "BG ANRs-> Error while creating Anr incident.")
    }

    /**
     * Returns null when there is no snapshot file, when reading fails, or when the object isn't a
     * State.
     */
    private fun File.readSnapshotState(): State? =
        findSnapshotFile()?.let { snapshotFile ->
            runCatching {
                ObjectInputStream(FileInputStream(snapshotFile)).use { stream ->
                    stream.readObject() as? State
                }
            }.getOrNull()
        }

    /**
     * The current snapshot file takes precedence over the old one.
     */
    private fun File.findSnapshotFile(): File? {
        return StateSnapshotCaptor.getSnapshotFile(this).takeIf { it.exists() }
            ?: StateSnapshotCaptor.getOldSnapshotFile(this).takeIf { it.exists() }
    }
}
