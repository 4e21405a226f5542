package web.offer;

import via.driver.model.offer.Offer;
import via.driver.offer.web.model.OfferAnalyticsAction;

/**
 * Receives offer page events from WebOfferPresenter; both callbacks run on the main thread.
 */
public interface WebOfferHost {
    /**
     * Called when the web offer page asks to close.
     */
    void onWebAction(Offer offer, OfferAnalyticsAction analyticsAction);


    /**
     * Called after the web offer page reports through the JavaScript
     * interface that it has finished loading.
     */
    void onPageLoaded(WebOfferWebView webView);


}
