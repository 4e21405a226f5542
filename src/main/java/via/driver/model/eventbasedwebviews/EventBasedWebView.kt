package via.driver.model.eventbasedwebviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Standard empty-page URL, usable to clear a web view's content.
 */
private const val ABOUT_BLANK: String = "about:blank"
private const val INTERFACE_NAME: String = "AndroidJsBridge"

/**
 * Web view of an event-triggered page. The page talks back through the "AndroidJsBridge"
 * interface (askTokenAsync, hide, close); the end of each page load is reported as onPageLoaded.
 * A null or empty URL clears the view to about:blank.
 */
@SuppressLint("SetJavaScriptEnabled")
class EventBasedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var callbackListener: EventBasedWebViewCallbackListener? = null

    init {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null && url != ABOUT_BLANK) callbackListener?.onPageLoaded()
            }
        }
        addJavascriptInterface(JsBridge(), INTERFACE_NAME)
    }

    fun setCallbackListener(listener: EventBasedWebViewCallbackListener?) {
        callbackListener = listener
    }

    fun onUrlUpdate(url: String?) {
        if (url.isNullOrEmpty()) loadUrl(ABOUT_BLANK) else loadUrl(url)
    }

    // JavaScript calls arrive on a background thread; the listener is called on the main thread.
    private inner class JsBridge {
        @JavascriptInterface
        fun askTokenAsync() {
            post { callbackListener?.onAskTokenAsync() }
        }

        @JavascriptInterface
        fun hide() {
            post { callbackListener?.onHide() }
        }

        @JavascriptInterface
        fun close() {
            post { callbackListener?.onClose() }
        }
    }
}
