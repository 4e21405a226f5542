package com.pelvevan.rides.gps.filter.executor

/**
 * Provide a way to customize how the particle filter runs it's
 * background and foreground tasks. You can limit the background
 * thread priority for example, or have a single background thread
 * per location provider.
 */
interface ParticleFilterExecutor {

    /**
     * Adds provided [work] to a task queue of this executor. No guarantees are
     * given when the [work] will be executed (e.g. it might never be executed).
     * The work will be executed in a background thread of this
     * executor.
     *
     * @param work task to be performed. It should not modify the state of the
     * filter in any way (see [executeInForeground] for that)
     *
     * @return `true` if the task was successfully queued in the executor,
     * `false` otherwise.
     */
    fun executeInBackground(work: Runnable): Boolean

    /**
     * Run provided [work] in the foreground, for example in the thread of the
     * caller or on the main thread, depending on the implementation.
     *
     * @param work task to be performed.
     *
     * @return `true` if the task was successfully queued in the executor,
     * `false` otherwise.
     */
    fun executeInForeground(work: Runnable): Boolean

    /**
     * Dispose all the resources. If your [ParticleFilterExecutor] creates an internal
     * background thread for example, [dispose] is a way of safely destroying that thread.
     */
    fun dispose()
}
