/*
 * Carries an optional styled message; hasMessage is false when it is null.
 */
package app.timeliness

import android.text.Spanned
import java.io.Serializable

data class NotificationUiData(val message: Spanned? = null) : Serializable {
    val hasMessage: Boolean
        get() = message != null
}
