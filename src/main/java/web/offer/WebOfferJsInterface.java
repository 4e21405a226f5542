package web.offer;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.ui.decoration.WebAuthBridge;

import timber.log.Timber;

import via.driver.ui.fragment.auth.TokenCallback;

/**
 * JavaScript bridge exposed to the offer WebView.
 *
 * <p>Adds offer-specific actions such as page loading, beep playback, and close events.
 *
 * <p>All actions are dispatched on the main thread via a {@link Handler} to ensure
 * UI-safe execution.
 */
public class WebOfferJsInterface extends WebAuthBridge {
    private WebOfferPageListener listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebOfferJsInterface(TokenCallback tokenCallback, WebOfferPageListener listener) {

        super(tokenCallback);
        this.listener = listener;
    }

    @JavascriptInterface
    public void postMessage(String argument) {
        // JavaScript interface methods run on a WebView background thread, so dispatch is moved to
        // the main thread, where the listener can touch views.
        mainHandler.post(() -> dispatchMessage(argument));
    }

    private void dispatchMessage(String action) {
        Timber.d("WebOfferJsInterface::postMessage - %s", action);
        if (listener == null) return;
        // Matching is exact and case-sensitive; any other action string is logged and ignored.
        switch (action) {
            case "page loaded":
                listener.onPageLoaded();
                break;
            case "play offer_beep":
                listener.onPlayBeep();
                break;
            case "close":
                listener.onClose();
                break;

        }
    }

    /**
     * Removes all pending callbacks and messages posted through this bridge's handler.
     * Call this when the WebView is stopping or information are no longer needed
     */
    public void cancelPending() {
        // A null token clears everything this handler posted, so queued page messages are dropped
        // before they reach the listener.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
