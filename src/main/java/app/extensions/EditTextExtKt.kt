/*
 * Adds a debounced text listener to an EditText: each edit cancels any pending callback and
 * schedules a new one on the main thread. The callback fires only if the text has not changed
 * during the delay.
 */
package app.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun EditText.afterTextChangedDebounce(debounceInterval: Long, input: (String) -> Unit) {
    // Last text that scheduled a callback; it is captured by the listener and outlives single
    // edits.
    var lastInput = ""
    var job: Job? = null

    // The Main dispatcher makes input run on the UI thread; SupervisorJob keeps one cancelled or
    // failed job from cancelling the scope.
    val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.toString()?.let { text ->
                job?.cancel()
                if (lastInput != text) {
                    lastInput = text

                    job = coroutineScope.launch {
                        delay(debounceInterval)
                        // Extra guard in case lastInput changed while this job was delayed.
                        if (lastInput == text) {
                            input(text)
                        }
                    }
                }
            }
        }

        override fun beforeTextChanged(ignored: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) {}
    })
}
