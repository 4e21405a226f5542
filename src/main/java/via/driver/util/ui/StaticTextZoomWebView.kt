package via.driver.util.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Open so subclasses keep the fixed text zoom applied at construction.
 */
open class StaticTextZoomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        // Keep text at 100% regardless of the system font scale
        settings.textZoom = 100
    }
}
