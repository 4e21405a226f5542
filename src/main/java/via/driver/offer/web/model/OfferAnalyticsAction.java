/*
 * Offer actions used in analytics, each tied to a string resource; getAnalyticsValue looks the
 * string up through AppContext's resources on every call.
 */
package via.driver.offer.web.model;

import app.res.ResourceIds2;

import via.driver.general.AppContext;

public enum OfferAnalyticsAction {
    TAP(ResourceIds2.offer_action_tap),
    WEBVIEW_ACTION(ResourceIds2.offer_action_webview),
    OFFER_NOT_EXIST(ResourceIds2.offer_action_not_exist);

    int mAnalyticsStringId;

    OfferAnalyticsAction(int analyticsStringId) {
        mAnalyticsStringId = analyticsStringId;
    }

    public String getAnalyticsValue() {
        return AppContext.getResources().getString(mAnalyticsStringId);
    }
}
