/*
 * Builds the web page address for an offer pushed to the driver, and holds its display mode, id
 * and notification text. The constructor copies fields from the push data and sets the type to
 * FLEX. It then builds the URL at once from the push's base URL and extra parameters, or leaves
 * that to getWebPageUrl, which starts from the configured URL. getBaseUriBuilder supplies the
 * shared query parameters for both paths. The result is cached in mUrl.
 */
package via.driver.model.offer;

import android.net.Uri;

import res.ResourceIds;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.BaseModel;
import via.driver.model.pushservice.ActionPushWebviewData;

import app.common.LocaleUtils;
import app.common.StringHelper;

public class Offer extends BaseModel {
    /**
     * getBaseUriBuilder adds all of these names to every URL except offer_id and api_url, which
     * only getWebPageUrl adds.
     */
    private static final String URL_PARAM_OFFER_ID = "offer_id";
    private static final String URL_PARAM_OFFER_TYPE = "offer_type";
    private static final String URL_PARAM_IS_COGNITO = "is_cognito";
    private static final String URL_PARAM_CITY_ID = "city_id";
    private static final String URL_PARAM_DRIVER_ID = "driver_id";
    private static final String URL_PARAM_VAN_ID = "van_id";
    private static final String URL_PARAM_LANGUAGE = "language";
    private static final String URL_PARAM_API_URL = "api_url";

    private OfferDisplayMode displayMode;
    private String notificationText;
    private String offerId;
    private OfferType offerType;
    /**
     * Cached page URL, null until the constructor or getWebPageUrl fills it; getWebPageUrl builds
     * a new one only while it is null.
     */
    private String mUrl;

    public Offer(ActionPushWebviewData data) {
        displayMode = data.getWebViewDisplayMode();
        notificationText = data.getNotificationText();
        offerId = data.getOfferId();
        offerType = OfferType.FLEX;
        // A blank or null base URL in the push falls back to the configured web offers URL, but
        // this value is used only when extra parameters are present.
        String uriString = StringHelper.isBlankOrNull(data.baseWebviewUrl)
                ? ViaDriverApp.getConfigStore().getConfig().features.webOffers.webviewUrl
                : data.baseWebviewUrl;
        if (data.webViewParams != null) {
            Uri.Builder uriBuilder = getBaseUriBuilder(uriString);
            // Push parameters go after the base ones, and appendQueryParameter adds rather than
            // replaces, so a key such as city_id sent in the push appears twice in the query.
            for (String key : data.webViewParams.keySet()) {
                uriBuilder.appendQueryParameter(key, data.webViewParams.get(key));
            }
            mUrl = uriBuilder.build().toString();
        } else {
            // With no extra parameters mUrl is still null here, so getWebPageUrl builds it from
            // the configured URL and adds offer_id and api_url.
            mUrl = getWebPageUrl();
        }
    }

    /**
     * Reads displayMode for offer_type, so the constructor must set it before any URL is built;
     * the value is the enum name, e.g. BANNER, not the offer type.
     */
    private Uri.Builder getBaseUriBuilder(String uriString) {
        Uri uri = Uri.parse(uriString);
        return uri.buildUpon()
                .appendQueryParameter(URL_PARAM_CITY_ID, String.valueOf(AppContext.getConfigAdapter().getCityId()))
                .appendQueryParameter(URL_PARAM_VAN_ID, AppContext.getConfigAdapter().getVanIdString())
                .appendQueryParameter(URL_PARAM_DRIVER_ID, AppContext.getConfigAdapter().getDriverId())
                .appendQueryParameter(URL_PARAM_IS_COGNITO, String.valueOf(true))
                .appendQueryParameter(URL_PARAM_OFFER_TYPE, getDisplayMode().toString())
                .appendQueryParameter(URL_PARAM_LANGUAGE, LocaleUtils.currentLanguageTag());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Offer offer = (Offer) o;
        return Objects.equals(offerId, offer.offerId) &&
                displayMode == offer.displayMode &&
                offerType == offer.offerType;
    }

    public OfferDisplayMode getDisplayMode() {
        return displayMode;
    }

    public String getNotificationText() {
        // Looked up from resources on the first call and stored back into the field, so later
        // calls skip the lookup; for NONE no case matches and null is returned.
        if (notificationText == null) {
            switch (offerType) {
                case BLUE:
                    notificationText = AppContext.getResources().getString(ResourceIds.offer_type_blue_notification_text);
                    break;
                case FLEX:
                    notificationText = AppContext.getResources().getString(ResourceIds.offer_type_flex_notification_text);
                    break;
                case TIMED_BLUE:
                    notificationText = AppContext.getResources().getString(ResourceIds.offer_type_timed_blue_notification_text);
                    break;
                default:
                    break;
            }
        }
        return notificationText;
    }

    public String getOfferId() {
        return offerId;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    /**
     * On first use the URL is built with offer_id and api_url added to the base parameters. Every
     * call then re-parses the stored value with java.net.URL, its encoding kept, and stores the
     * result. On failure the last stored value is returned as is.
     */
    public String getWebPageUrl() {
        if (mUrl == null) {
            Uri.Builder uriBuilder = getBaseUriBuilder(ViaDriverApp.getConfigStore().getConfig().features.webOffers.webviewUrl);

            Uri builUri = uriBuilder.appendQueryParameter(URL_PARAM_OFFER_ID, getOfferId())
                    .appendQueryParameter(URL_PARAM_API_URL, ViaDriverApp.getConfigStore().getConfig().features.webOffers.offerServiceBaseUrl)
                    .build();
            mUrl = builUri.toString();
        }

        try {
            mUrl = new URL(mUrl).toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Timber.w(e, "getWebPageUrl");
        }
        return mUrl;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal offers share a hash; text
        // and URL are left out of both.
        return Objects.hash(offerId, displayMode, offerType);
    }

    @Override
    public String toString() {
        return "Offer{" +
                "offerId='" + offerId + '\'' +
                ", displayMode=" + displayMode +
                ", offerType=" + offerType +
                ", notificationText='" + notificationText + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
