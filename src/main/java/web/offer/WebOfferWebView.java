/*
 * Renders an offer's web page in a WebView and holds the Offer it belongs to. Every constructor
 * ends in setUpWebView, which enables JavaScript and DOM storage on a transparent background.
 * setWebOffer must be called before loadWebOffer, which loads the offer URL, and rejectWebOffer,
 * which calls the page's reject function with the offer id.
 */
package web.offer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.common.AnalyticsTracker;
import app.common.ResourceUtils;
import app.res.ColorRes;

import org.json.JSONObject;

import timber.log.Timber;

import via.driver.model.offer.Offer;
import via.driver.offer.web.model.WebViewEvent;
import via.driver.util.ui.StaticTextZoomWebView;

/**
 * Embedded WebView responsible for rendering the web offer page.
 *
 */
public class WebOfferWebView extends StaticTextZoomWebView {

    private Offer webOffer;


    public WebOfferWebView(Context context) {
        this(context, null);
    }

    private static void logRejectCallback(String value) {
        Timber.d("Reject Callback: %s", value);
    }

    public WebOfferWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebOfferWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        this.setWebViewClient(new WebViewClient());
        this.setBackgroundColor(ResourceUtils.getColor(ColorRes.COLOR_TRANSPARENT));
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Loads the web offer's page into the WebView.
     */
    public void loadWebOffer() {
        // Without an offer nothing is loaded or tracked.
        if (webOffer == null) {
            Timber.e("loadWebOffer:: Offer is null");
            return;
        }
        String url = webOffer.getWebPageUrl();
        Timber.d("loadWebOffer:: url = %s", url);
        loadUrl(url);
        // CALLED_URL marks the request being issued, not the page finishing; completion comes
        // later through the bridge.
        AnalyticsTracker.getInstance().getHelper().trackWebViewEvent(webOffer, WebViewEvent.CALLED_URL);
    }

    /**
     * Calls the page's reject function for the current web offer.
     *
     */
    public void rejectWebOffer() {
        // With no offer nothing is evaluated; the callback only logs the JavaScript result string.
        if (webOffer != null) {
            Timber.d("rejectWebOffer:: WebOfferId = %s", webOffer.getOfferId());

            // The id is passed as an escaped string literal so it cannot break out of the call
            evaluateJavascript(String.format("rejectOfferWithId(%s)", JSONObject.quote(String.valueOf(webOffer.getOfferId()))),
                value -> logRejectCallback(value));
        }
    }

    public Offer getWebOffer() {
        return webOffer;
    }

    public void setWebOffer(Offer webOffer) {
        this.webOffer = webOffer;
    }
}
