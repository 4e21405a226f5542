package app.sheets

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages under a view (snackbars), and how option rows and links present their state, also
 * to accessibility services.
 */
object SnackbarHelper {

    @JvmStatic
    fun show(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * A snackbar with a header line above its text, for example the changed setting and its new
     * value.
     */
    @JvmStatic
    fun show(layout: View, header: String, text: String) {
        Snackbar.make(layout, "$header\n$text", Snackbar.LENGTH_LONG).show()
    }

    /**
     * An option row of a single-choice list: it is read out by its text and reports whether it is
     * the chosen one.
     */
    @JvmStatic
    fun show(layout: View, text: String, isChosen: Boolean) {
        layout.contentDescription = text
        layout.isSelected = isChosen
    }

    /**
     * The label of a single-choice row shows its text, in bold when it is the chosen one.
     */
    @JvmStatic
    fun styleLabel(label: TextView, text: String, isChosen: Boolean) {
        label.text = text
        label.setTypeface(null, if (isChosen) Typeface.BOLD else Typeface.NORMAL)
        label.isSelected = isChosen
    }

    /**
     * Moves the accessibility services to the view, so the chosen row is read out first.
     */
    @JvmStatic
    fun announce(view: View) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Shows the text view as a link (underlined) and gives accessibility services the hint of where
     * it leads.
     */
    @JvmStatic
    fun setLinkText(view: TextView, hint: String) {
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.hintText = hint
            }
        })
    }
}
