/*
 * A TextInputLayout whose hint comes from a resource id in a custom attribute and is resolved
 * through the app's localized resources rather than the view's own context.
 */
package via.driver.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import via.driver.R
import via.driver.general.AppContext
import via.driver.general.ViaDriverApp

class ViaTextInputLayout(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ViaTextInputLayout).apply {
            try {
                setHint(getResourceId(R.styleable.ViaTextInputLayout_rider_text_input_layout_hint, 0))
            } finally {
                recycle()
            }
        }
    }

    override fun setHint(textHintId: Int) {
        // Id 0, the default when the attribute is absent, yields a null hint instead of a resource
        // lookup.
        val textHint = if (textHintId != 0) {
            ViaDriverApp.getLocalizedResources(AppContext.getApp()).getText(textHintId)
        } else {
            null
        }
        // Hands the resolved text to the CharSequence overload of setHint.
        setHint(textHint)
    }
}
