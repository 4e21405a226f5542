package com.pelvevan.rides.gps.filter.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

/**
 * Implementation of the [ParticleFilterExecutor] interface for the JVM
 * environment. Work submitted via [executeInForeground] will be executed in
 * the same thread as the calling, while work submitted via
 * [executeInBackground] will be scheduled to run as fast as possible in
 * the executor. Calling [dispose] on this executor will shutdown all
 * scheduled tasks in the executor and the executor won't be able to
 * run anything in the background.
 */
class JvmParticleFilterExecutor : ParticleFilterExecutor {

    private var executor: ExecutorService? = Executors.newSingleThreadExecutor()

    override fun executeInBackground(work: Runnable): Boolean {
        val executor = executor ?: return false
        return try {
            // A shut-down executor throws RejectedExecutionException. That is reported as false
            // rather than thrown to the caller.
            executor.execute(work)
            true
        } catch (e: RejectedExecutionException) {
            false
        }
    }

    override fun executeInForeground(work: Runnable): Boolean {
        // Runs synchronously on the caller's thread and is unaffected by dispose.
        work.run()
        return true
    }

    override fun dispose() {
        // shutdownNow interrupts the running task and drops queued ones.
        executor?.shutdownNow()
        executor = null
    }
}
