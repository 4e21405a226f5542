/*
 * Web view events used in analytics, each mapped to a string resource that getAnalyticsValue
 * resolves through AppContext's resources.
 */
package via.driver.offer.web.model;

import app.res.ResourceIds2;

import via.driver.general.AppContext;

public enum WebViewEvent {
    CALLED_URL(ResourceIds2.webview_event_called_url),
    PAGE_LOADED(ResourceIds2.webview_event_page_loaded);

    int mAnalyticsStringId;

    WebViewEvent(int analyticsStringId) {
        this.mAnalyticsStringId = analyticsStringId;
    }

    public String getAnalyticsValue() {
        return AppContext.getResources().getString(mAnalyticsStringId);
    }
}
