/*
 * Builds asset and icon URLs from the current city config's assets base URL, picks local drawable
 * IDs for stop, pickup and dropoff markers from the config's icon set, and loads remote images
 * into views through Picasso's shared instance. Each URL and icon choice reads the city config at
 * call time, so results follow the current config. Failed image loads are reported to the
 * analytics tracker as an OnImageLoadingFailed event carrying the URL and error message.
 * loadImageWithPlaceholder delegates to loadImageWithCallback, which also handles blank URLs
 * without starting a request.
 */
package app.storage;

import android.content.Context;
import android.widget.ImageView;

import app.res.DrawableIds;
import app.res.ResourceIds2;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

import via.driver.general.ViaDriverApp;
import via.driver.model.config.CityConfig;
import via.driver.network.response.config.base.Base;
import via.driver.v2.analytics.events.OnImageLoadingFailed;

import app.common.AnalyticsTracker;
import app.common.StringHelper;

public class ImageUtils {

    public static void loadImageNoCache(ViaDriverApp app, String imageUrl) {
        // Downloads with no target, skipping the memory cache and the disk cache lookup, so the
        // request goes to the network each time.
        Picasso.get().load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).fetch();
    }

    public static String getAssetUrl(String endUrl) {

        CityConfig cityConfig = ViaDriverApp.getConfigStore().getCityConfig();
        String assetsUrl = cityConfig.base.assetsBaseUrl;
        String fullUrl = "Android/";

        // A blank endUrl yields null instead of a URL; otherwise the parts are joined with no
        // separators added, e.g. base "B/" and "a.png" give "B/Android/a.png", so the base URL
        // must end with a slash.
        return StringHelper.isBlank(endUrl) ? null : String.format("%s%s%s", assetsUrl, fullUrl, endUrl);
    }

    public static String getCitySpecificUrl(String endUrl) {

        CityConfig cityConfig = ViaDriverApp.getConfigStore().getCityConfig();
        String cityId = cityConfig.getCityId();
        String assetsUrl = cityConfig.base.assetsBaseUrl;
        String fullUrl = "city-specific/";

        // Same blank rule; the city ID becomes its own path segment, so base "B/", city "7" and
        // "x.png" give "B/city-specific/7/x.png".
        return StringHelper.isBlank(endUrl) ? null : String.format("%s%s%s/%s", assetsUrl, fullUrl, cityId, endUrl);
    }

    private static String buildIconUrl(String baseUrl, String stopPointType, String status) {

        String iconUrl = ViaDriverApp.getConfigStore().getCityConfig().base.assetsBaseUrl;

        // The file name is the type and status joined by an underscore, e.g. "pickup" and "done"
        // give "pickup_done.png", appended after the base path to the assets base URL.
        String iconName = String.format("%s_%s.png", stopPointType, status);
        iconUrl += String.format("%s%s", baseUrl, iconName);

        return iconUrl;

    }

    public static int getStopIconResource(boolean isTerminal, boolean isBreakTask, boolean isNextShift) {
        Base.IconSet iconSet = ViaDriverApp.getConfigStore().getCityConfig().base.iconSet;
        // A break task overrides both the icon set and the next-shift flag.
        if (isBreakTask) {
            return DrawableIds.ic_break_small;
        }
        // DELIVERY uses the red and orange pins, any other set the pickup, dropoff and EV pins;
        // isNextShift is checked before isTerminal, so a next-shift stop gets the orange or EV pin
        // whatever isTerminal is.
        switch (iconSet) {
            case DELIVERY:
                return !isNextShift ? (isTerminal ? DrawableIds.ic_red_stop_day : DrawableIds.ic_red_stop) : DrawableIds.ic_orange_stop;

            default:
                return !isNextShift ? (isTerminal ? DrawableIds.ic_dropoff_point_pin : DrawableIds.ic_pickup_point_pin) : DrawableIds.ic_point_ev_pin;
        }
    }

    public static String getIconUrl(Context context, String stopPointType, String status) {
        String baseUrl = StringHelper.getString(context, ResourceIds2.icon_base_path);
        // Only the status is lower-cased; stopPointType is used as given, and a null status throws
        // NullPointerException.
        return buildIconUrl(baseUrl, stopPointType, status.toLowerCase());
    }

    public static int getPickupIconResource(boolean isActive) {
        Base.IconSet iconSet = ViaDriverApp.getConfigStore().getCityConfig().base.iconSet;
        // DELIVERY maps isActive to the active blue pickup; other sets map active to the day
        // drawable and inactive to the night one.
        switch (iconSet) {
            case DELIVERY:
                return isActive ? DrawableIds.ic_active_blue_pickup : DrawableIds.ic_blue_pickup;
            default:
                return isActive ? DrawableIds.ic_rider_pickup_day : DrawableIds.ic_rider_pickup_night;
        }
    }

    public static int getDropoffIconResource(boolean isActive) {
        Base.IconSet iconSet = ViaDriverApp.getConfigStore().getCityConfig().base.iconSet;
        // Same rule as pickups, with the red drop drawables for DELIVERY and the rider dropoff day
        // and night drawables otherwise.
        switch (iconSet) {
            case DELIVERY:
                return isActive ? DrawableIds.ic_active_red_drop : DrawableIds.ic_red_drop;
            default:
                return isActive ? DrawableIds.ic_rider_dropoff_day : DrawableIds.ic_rider_dropoff_night;
        }
    }

    /**
     * Load image with the Picasso library
     *
     * @param context context of image
     * @param url     source url of loaded image
     */
    public static void loadImage(Context context, String url, ImageView view) {
        // Turning indicators off changes the shared Picasso instance for every later load; this
        // load sets no placeholder, success does nothing and failure only reports to analytics.
        Picasso picasso = Picasso.get();
        picasso.setIndicatorsEnabled(false);
        picasso.load(url)
                .into(view, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        AnalyticsTracker.getInstance().dispatchEvent(new OnImageLoadingFailed(url, e.getMessage()));
                    }
                });
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView view, int defaultResId) {
        // No callback is passed, so only the placeholder, the error drawable and failure analytics
        // apply; the int is boxed, so defaultResId is never null on this path.
        loadImageWithCallback(url, view, defaultResId, null);
    }

    public static void loadImageWithCallback(String url, ImageView view, Integer defaultResId, Callback callback) {

        // A blank URL sets the default as the view's background, not its image, and returns
        // without a request; whatever image the view holds stays, and the callback is not called.
        if (StringHelper.isBlank(url)) {
            if (defaultResId != null) {
                view.setBackgroundResource(defaultResId);
            }
            return;
        }

        Picasso picasso = Picasso.get();
        picasso.setIndicatorsEnabled(false);
        RequestCreator requestCreator = picasso.load(url);
        // The same resource is shown while loading and on failure; with null, neither is set.
        if (defaultResId != null) {
            requestCreator.placeholder(defaultResId);
            requestCreator.error(defaultResId);
        }
        // The wrapper reports a failure to analytics before passing it on to the optional caller
        // callback.
        requestCreator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                AnalyticsTracker.getInstance().dispatchEvent(new OnImageLoadingFailed(url, e.getMessage()));
                if (callback != null)
                    callback.onError(e);
            }
        });

    }

}
