/*
 * Drives the offer web page for one host. The JS bridge is built once at construction and reused,
 * while the WebOfferWebView is created lazily by showOffer and destroyed by stopWebView, so the
 * next showOffer builds a fresh one. Page messages reach this class through the bridge on the main
 * thread and go to the host (load, close), the sound manager (beep) or back to the page (token).
 */
package web.offer;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.common.AnalyticsTracker;

import audio.SoundAction;

import org.json.JSONObject;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.offer.Offer;
import via.driver.offer.web.model.OfferAnalyticsAction;
import via.driver.offer.web.model.WebViewEvent;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.ui.fragment.auth.TokenCallback;

public class WebOfferPresenter {
    private WebOfferHost host;
    private WebOfferWebView webView;
    private WebOfferJsInterface jsInterface;

    public WebOfferPresenter(WebOfferHost host) {
        this.host = host;
        this.jsInterface = createBridge();
    }

    /**
     * Wires the JS bridge to token delivery and offer actions.
     */
    private WebOfferJsInterface createBridge() {
        // Verified tokens are pushed into the page; failures are only logged, so the page gets no
        // call on error.
        TokenCallback tokenCallback = new TokenCallback() {
            @Override
            public void onTokenVerified(String token, boolean wasConfirmed) {
                postTokenToPage(token);
            }

            @Override
            public void onTokenError(AuthenticationManager.AuthFailure failure) {
                logTokenError(failure);
            }
        };

        WebOfferPageListener pageListener = new WebOfferPageListener() {
            @Override
            public void onPageLoaded() {
                notifyPageLoaded();
            }

            @Override
            public void onPlayBeep() {
                setGoState();
            }

            @Override
            public void onClose() {
                notifyWebAction();
            }
        };

        return new WebOfferJsInterface(tokenCallback, pageListener);
    }


    private void sendTokenToPage(String token) {
        // A token arriving after stopWebView finds no view and is dropped.
        if (webView != null) {
            // The token is passed as an escaped string literal so it cannot break out of the call
            webView.evaluateJavascript("onTokenReceived(" + JSONObject.quote(token) + ")", null);
        }
    }

    private void notifyWebAction() {
        if (webView != null) {
            host.onWebAction(webView.getWebOffer(), OfferAnalyticsAction.WEBVIEW_ACTION);
        }
    }

    private void notifyPageLoaded() {
        if (webView != null) {
            host.onPageLoaded(webView);
            // The host is told even without an offer, but analytics needs one, so PAGE_LOADED is
            // tracked only when an offer is set.
            if (webView.getWebOffer() != null) {
                AnalyticsTracker.getInstance().getHelper().trackWebViewEvent(webView.getWebOffer(), WebViewEvent.PAGE_LOADED);
            }
        }
    }

    private void setGoState() {
        ViaDriverApp.getSoundManager().playSound(SoundAction.SoundActionType.GO);
    }

    private void postTokenToPage(String token) {
        // WebView calls must run on the main thread, so the token is posted there instead of being
        // sent from the thread that delivers the callback.
        new Handler(Looper.getMainLooper()).post(() -> sendTokenToPage(token));
    }

    private void logTokenError(AuthenticationManager.AuthFailure failure) {
        Timber.d("OnTokenError = %s", failure);
    }

    /**
     * A reused view is only removed from its parent so the caller can attach it again; the bridge
     * is added once, at creation.
     */
    private void ensureWebView() {
        if (webView == null) {
            webView = new WebOfferWebView(AppContext.getApp());
            // This name is what the page script calls and must match the one removed in
            // stopWebView.
            webView.addJavascriptInterface(jsInterface, "AndroidInterface");
        } else {
            detachWebView();
        }
    }

    private void detachWebView() {
        if (webView == null) return;
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) parent.removeView(webView);
    }

    public void showOffer(Offer offer) {
        ensureWebView();
        webView.setWebOffer(offer);
        webView.loadWebOffer();
    }

    /**
     * Pending bridge messages are cancelled before teardown so none runs against the destroyed
     * view; nulling the field makes the next showOffer build a new view.
     */
    public void stopWebView() {
        if (webView != null) {
            Timber.d("stopWebView");
            detachWebView();
            jsInterface.cancelPending();
            webView.removeJavascriptInterface("AndroidInterface");
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }


}
