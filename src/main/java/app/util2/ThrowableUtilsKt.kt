/*
 * Detects cancellation by comparing canonical class names up the superclass chain, so the
 * exception class never has to be loaded.
 */
package app.util2

fun Throwable.isProcessCanceled(): Boolean {
  var c: Class<*>? = javaClass
  do {
    if (c!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
    c = c.superclass
  } while (c != null)
  return false
}

fun rethrowUnchecked(e: Throwable): RuntimeException = throw e
