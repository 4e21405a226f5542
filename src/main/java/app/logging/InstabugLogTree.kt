/*
 * A Timber tree that forwards log calls to Instabug's log at the matching level. Every Timber
 * overload goes through prepareLog. That method formats any arguments and appends the throwable's
 * stack trace. It also drops calls that have neither a message nor a throwable. log then sends the
 * text on, splitting text of 4000 characters or more into chunks that break at newlines where it
 * can. The tag passed to log is never used.
 */
package app.logging

import android.util.Log.ASSERT
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import com.instabug.library.logging.InstabugLog
import java.io.PrintWriter
import java.io.StringWriter
import timber.log.Timber

class InstabugLogTree : Timber.Tree() {

    /**
     * Priorities other than the six android.util.Log levels are dropped without any output.
     */
    private fun logToInstabug(priority: Int, message: String) =
        when (priority) {
            VERBOSE -> InstabugLog.v(message)
            DEBUG -> InstabugLog.d(message)
            INFO -> InstabugLog.i(message)
            WARN -> InstabugLog.w(message)
            ERROR -> InstabugLog.e(message)
            ASSERT -> InstabugLog.wtf(message)
            else -> {}
        }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        // Autoflush is off, so the flush below is needed before the writer's text is read.
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        var message = message
        // When the message is null or empty but a throwable is present, the stack trace alone
        // becomes the message and any args are ignored.
        if (message.isNullOrEmpty()) {
            if (t != null) {
                message = getStackTraceString(t)
            } else {
                // Swallow message if it's null and there's no throwable.
                return
            }
        } else {
            // Formatting happens only when args are given, so a message with a literal % and no
            // args is passed through unchanged.
            if (args.isNotEmpty()) {
                message = formatMessage(message, args)
            }
            if (t != null) {
                message += "\n" + getStackTraceString(t)
            }
        }
        message?.let {
            // The throwable is passed along here, but log never reads it because its trace is
            // already in the text.
            log(priority, RELEASE_TAG, it, t)
        }
    }

    override fun d(message: String?, vararg args: Any?) {
        prepareLog(DEBUG, null, message, *args)
    }

    override fun e(message: String?, vararg args: Any?) {
        prepareLog(ERROR, null, message, *args)
    }

    override fun i(message: String?, vararg args: Any?) {
        prepareLog(INFO, null, message, *args)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Any message shorter than 4000 characters is sent in a single call.
        if (message.length < MAX_LOG_LENGTH) {
            logToInstabug(priority, message)
            return
        }

        var start = 0
        val end = message.length
        var i: Int
        // Example: a 5000-character message with no newline is sent as 0–4000 and then 4000–5000.
        // Once the message is long enough to be split, each line goes out as its own call, and
        // every blank line yields an empty call.
        while (start < end) {
            // this is to prevent splitting the logs in the middle of a line
            i = message.indexOf('\n', start)
            // When there are no more newlines, the end of the message counts as the line boundary.
            if (i == -1) i = end
            do {
                var newline = i
                // A chunk ends at the next newline or 4000 characters further on, whichever comes
                // first.
                val chunkLength = newline.coerceAtMost(start + MAX_LOG_LENGTH)
                val part = message.substring(start, chunkLength)
                logToInstabug(priority, part)
                start = chunkLength
            } while (start < newline)
            // Steps past the newline so that the newline character itself is never sent.
            start++
        }
    }

    override fun v(message: String?, vararg args: Any?) {
        prepareLog(VERBOSE, null, message, *args)
    }

    override fun w(message: String?, vararg args: Any?) {
        prepareLog(WARN, null, message, *args)
    }

    override fun wtf(message: String?, vararg args: Any?) {
        prepareLog(ASSERT, null, message, *args)
    }

    /**
     * These overloads append the stack trace after the formatted message.
     */
    override fun d(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(DEBUG, t, message, *args)
    }

    override fun e(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(ERROR, t, message, *args)
    }

    override fun i(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(INFO, t, message, *args)
    }

    override fun v(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(VERBOSE, t, message, *args)
    }

    override fun w(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(WARN, t, message, *args)
    }

    override fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(ASSERT, t, message, *args)
    }

    /**
     * With no message, the throwable's stack trace becomes the whole entry.
     */
    override fun d(t: Throwable?) {
        prepareLog(DEBUG, t, null)
    }

    override fun e(t: Throwable?) {
        prepareLog(ERROR, t, null)
    }

    override fun i(t: Throwable?) {
        prepareLog(INFO, t, null)
    }

    override fun v(t: Throwable?) {
        prepareLog(VERBOSE, t, null)
    }

    override fun w(t: Throwable?) {
        prepareLog(WARN, t, null)
    }

    override fun wtf(t: Throwable?) {
        prepareLog(ASSERT, t, null)
    }

    companion object {
        private const val RELEASE_TAG = "Release"
        private const val MAX_LOG_LENGTH = 4000
    }
}
