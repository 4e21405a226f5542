/*
 * Lists the two ways an offer can be shown and maps each one to a resource string that is looked
 * up on each call and used as its analytics value.
 */
package via.driver.model.offer;

import res.ResourceIds;

import via.driver.general.AppContext;

public enum OfferDisplayMode {

    BANNER(ResourceIds.attribute_offer_display_mode_banner),
    INTERSTITIAL(ResourceIds.attribute_offer_display_mode_interstitial);

    int mAnalyticsStringId;

    OfferDisplayMode(int analyticsStringId) {
        mAnalyticsStringId = analyticsStringId;
    }

    public String getAnalyticsValue() {
        return AppContext.getResources().getString(mAnalyticsStringId);
    }
}
