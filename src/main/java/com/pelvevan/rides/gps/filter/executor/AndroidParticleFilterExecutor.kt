package com.pelvevan.rides.gps.filter.executor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * Implementation of the [ParticleFilterExecutor] interface using the
 * [Handler] thread mechanism. Calling [dispose] will cause the
 * background thread to be destroyed. Then all further requests to
 * [executeInBackground] will be ignored.
 */
class AndroidParticleFilterExecutor : ParticleFilterExecutor {

    private val backgroundThread: HandlerThread = HandlerThread("ParticleFilterBackgroundExecutor").apply { start() }
    private var backgroundHandler: Handler? = Handler(backgroundThread.looper)
    /**
     * Foreground work is posted to the main looper, so it runs on the main thread, not on the
     * caller's thread.
     */
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    override fun executeInBackground(work: Runnable): Boolean {
        return backgroundHandler?.post(work) ?: false
    }

    override fun executeInForeground(work: Runnable): Boolean {
        return mainHandler?.post(work) ?: false
    }

    override fun dispose() {
        // quitSafely still lets already-due messages run. Clearing both handlers makes every later
        // post return false.
        backgroundThread.quitSafely()
        backgroundHandler = null
        mainHandler = null
    }
}
