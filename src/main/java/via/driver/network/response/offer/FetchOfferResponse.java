/*
 * Models an offered ride as received from the server: timing, pickup, fare and type data, mostly
 * exposed through plain getters. A few getters replace missing values. Minutes to dropoff falls
 * back to 0 and long-ride falls back to false. A missing offer type is stored as 0 and so reads as
 * a flex offer. A missing ride class becomes the default class, and the zone multiplier text is
 * parsed to a number. getOfferTypeForAnalytics combines the guaranteed fare and the offer type
 * into one resource id.
 */
package via.driver.network.response.offer;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds2;

import timber.log.Timber;

import via.driver.model.location.Locality;
import via.driver.model.route.RideClass;
import via.driver.model.route.RideDetails;

import app.common.StringHelper;

public class FetchOfferResponse extends BaseOfferResponse {

    /**
     * Offer type codes compared against rideOfferType; any other value counts as neither blue nor
     * flex.
     */
    private final static int TYPE_BLUE_OFFER = 1;
    public final static int TYPE_FLEX_OFFER = 0;
    private Double expirationTimestamp;
    private Integer minutesToDropoff;
    private Locality pickupLocation;
    private String offerSummary;
    private String offerTitle;
    private String pickupAddress;
    private Double pickupEtaTs;
    private Double serverTs;
    private Double tripDuration;
    private Integer rideOfferType;
    /**
     * Kept as text; getZoneMultiplier parses it again on each call.
     */
    private String zoneMultiplier;
    private Long rideOfferId;
    private RideDetails rideDetails;

    @Nullable
    private String principleRate;

    @Nullable
    private String secondaryRate;

    @Nullable
    private String guaranteedFare;

    private Boolean isLongRide;

    @Nullable
    private String principleRateEndTime;

    @Nullable
    private String rideInfo;

    public Double getCurrentServerTs() {
        return serverTs;
    }

    public Double getExpirationTimestamp() {
        return expirationTimestamp;
    }

    @Nullable
    public String getGuaranteedFare() {
        return guaranteedFare;
    }

    public Integer getMinutesToDropoff() {
        return minutesToDropoff == null ? 0 : minutesToDropoff;
    }

    public String getOfferSummary() {
        return offerSummary;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    /**
     * The guaranteed fare decides first: any non-blank fare gives the guaranteed id whatever the
     * type. Otherwise type 0 gives the flex id and every other type, blue (1) included, gives the
     * regular id. For example, no fare and type 1 gives regular.
     */
    public int getOfferTypeForAnalytics() {
        if (!StringHelper.isBlank(getGuaranteedFare())) {
            return ResourceIds2.offerTypeGuaranteed;
        } else {
            return (getRideOfferType() == TYPE_FLEX_OFFER) ? ResourceIds2.offerTypeFlex : ResourceIds2.offerTypeRegular;
        }
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public Double getPickupEtaTs() {
        return pickupEtaTs;
    }

    public Locality getPickupLocation() {
        return pickupLocation;
    }

    @Nullable
    public String getPrincipleRate() {
        return principleRate;
    }

    @Nullable
    public String getPrincipleRateEndTime() {
        return principleRateEndTime;
    }

    @NonNull
    public RideClass getRideClass() {
        // Missing details or a missing class both fall back to DEFAULT instead of returning null.
        if (rideDetails == null || rideDetails.getRideClass() == null) {
            return RideClass.DEFAULT;
        }
        return RideClass.valueOf(rideDetails.getRideClass().intValue());
    }

    @Nullable
    public String getRideInfo() {
        return rideInfo;
    }

    public Long getRideOfferId() {
        return rideOfferId;
    }

    public Integer getRideOfferType() {
        // Writes 0 into the field, so a missing type is remembered as flex and later reads,
        // isFlexOffer and the analytics type all agree.
        if (rideOfferType == null) {
            rideOfferType = 0;
        }

        return rideOfferType;
    }

    @Nullable
    public String getSecondaryRate() {
        return secondaryRate;
    }

    public Double getTripDuration() {
        return tripDuration;
    }

    /**
     * Parsing the zoneMultiplier to Double.
     * If it not parsable - it will return null
     */
    @CheckResult
    public Double getZoneMultiplier() {
        Double zoneMultiplierValue = null;
        try {
            // A null field skips parsing and returns null. For example, "1.5" gives 1.5, while "x"
            // is logged at debug level and yields null.
            if (zoneMultiplier != null) {
                zoneMultiplierValue = Double.parseDouble(zoneMultiplier);
            }
        } catch (@NonNull final NumberFormatException nfe) {
            Timber.d(nfe);
            zoneMultiplierValue = null;
        }

        return zoneMultiplierValue;
    }

    public boolean isBlueOffer() {
        return getRideOfferType() == TYPE_BLUE_OFFER;
    }

    public boolean isFlexOffer() {
        return getRideOfferType() == TYPE_FLEX_OFFER;
    }

    public Boolean isLongRide() {
        return isLongRide == null ? false : isLongRide;
    }

    public void setRideOfferType(Integer rideOfferType) {
        this.rideOfferType = rideOfferType;
    }
}
