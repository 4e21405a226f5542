package via.driver.v2.settings

import android.text.Editable
import android.text.TextWatcher

import com.afollestad.materialdialogs.internal.MDButton

/**
 * Text watcher to validate input and enable/disable the positive button of a dialog.
 */
class InputValidationWatcher(
    private val doAfterTextChangedCallback: (String) -> Boolean,
    private val button: MDButton?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    /**
     * Runs after every edit, including setText; a null Editable reaches the validator as the
     * string "null".
     */
    override fun afterTextChanged(s: Editable?) {
        val enabled = doAfterTextChangedCallback(s.toString())
        // With a null button, validation still runs but nothing is toggled.
        button?.isEnabled = enabled
    }
}
