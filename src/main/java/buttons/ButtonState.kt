package buttons

import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * How a button shows its action: its text, the colour of its text and icon, its typeface, and
 * whether a tap runs the action.
 */
data class ButtonState(
    val text: String?,
    @ColorInt val textColor: Int,
    val typeface: Typeface?,
    val isClickable: Boolean
)
