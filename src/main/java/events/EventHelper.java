package events;

import app.common.AnalyticsTracker;
import app.common.EventParams.ParamsBuilder;

import via.driver.R;
import via.driver.model.offer.Offer;
import via.driver.offer.web.model.OfferAnalyticsAction;
import via.driver.offer.web.model.WebViewEvent;

/**
 * Analytics of web offers: the offer being shown, the driver's actions on it and the events of
 * its web page. Every event carries the offer's id and type and is sent through the tracker.
 */
public class EventHelper {

    private ParamsBuilder offerParams(Offer offer) {
        return new ParamsBuilder()
                .putResource(R.string.param_offer_id, offer.getOfferId())
                .putResource(R.string.param_offer_type, String.valueOf(offer.getOfferType()));
    }

    public void reportOfferShown(Offer offer, int width, int height) {
        ParamsBuilder params = offerParams(offer)
                .putResource(R.string.param_offer_width, String.valueOf(width))
                .putResource(R.string.param_offer_height, String.valueOf(height));
        AnalyticsTracker.getInstance().sendEvent(R.string.analytics_offer_shown, params);
    }

    public void reportOfferAction(Offer offer, OfferAnalyticsAction action) {
        ParamsBuilder params = offerParams(offer)
                .putResource(R.string.param_offer_action, action.getAnalyticsValue());
        AnalyticsTracker.getInstance().sendEvent(R.string.event_offer_action, params);
    }

    public void trackWebViewEvent(Offer offer, WebViewEvent event) {
        ParamsBuilder params = offerParams(offer)
                .putResource(R.string.param_webview_event, event.getAnalyticsValue());
        AnalyticsTracker.getInstance().sendEvent(R.string.event_offer_webview, params);
    }
}
