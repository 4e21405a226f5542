package via.driver.model.pushservice;

import app.res.ResourceIds2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import via.driver.general.AppContext;
import via.driver.model.offer.Offer;
import via.driver.model.offer.OfferDisplayMode;
import via.driver.model.offer.OffersEvent;
import via.driver.model.offer.OffersEventType;

import app.common.StringHelper;

public class ActionPushWebviewData {

    private static final String SHOW = "SHOW";

    public HashMap<String, String> webViewParams;
    public String baseWebviewUrl;
    public String action;
    private String displayMode;
    private Notification notification;
    private double expirationTs;
    private String viewId;

    /**
     * Creates an offer based on the params that we received from the push.
     *
     * @return an offer instance that represents the received data.
     */
    private Offer createOffer() {
        return new Offer(this);
    }

    private String getNotificstionText() {
        if (notification != null && !StringHelper.isBlankOrNull(notification.getText())) {
            return notification.getText();
        }
        // Falls back to the bundled default text when there is no notification or its text is
        // blank or null.
        return AppContext.getResources().getString(ResourceIds2.default_offer_notification_text);
    }

    /**
     * @return true if and only if this object asks to display something.
     */
    private boolean shouldDisplay() {
        // The blank check also covers null. Only the exact, case-sensitive value SHOW counts, so a
        // lower-case show is treated as not showing.
        return !StringHelper.isBlankOrNull(this.action) && this.action.equals(SHOW);
    }

    /**
     * Creates an offerEvent from this instance data and return it.
     *
     * @return an offers event
     */
    public OffersEvent createOfferEvent() {
        // Any action other than SHOW, including a missing one, yields a STOP event. Either way the
        // list always carries exactly one offer built from this data.
        OffersEventType type = shouldDisplay() ? OffersEventType.UPDATE : OffersEventType.STOP;
        List<Offer> offerList = new ArrayList<>();
        offerList.add(createOffer());
        return new OffersEvent(type, offerList);
    }

    public String getNotificationText() {
        return getNotificstionText();
    }

    public String getOfferId() {
        return viewId;
    }

    public OfferDisplayMode getWebViewDisplayMode() {
        // displayMode must be non-null, and once upper-cased it must match an OfferDisplayMode
        // constant name, or this throws.
        return OfferDisplayMode.valueOf(displayMode.toUpperCase());
    }

    @Override
    public String toString() {
        return "ActionPushWebviewData{" +
                "webViewParams=" + webViewParams +
                ", baseWebviewUrl='" + baseWebviewUrl + '\'' +
                ", action='" + action + '\'' +
                ", displayMode='" + displayMode + '\'' +
                ", notification=" + notification +
                ", expirationTs=" + expirationTs +
                '}';
    }
}
