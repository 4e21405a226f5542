package app.intents;

import app.settings.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.ResourceIds2;

import java.io.Serializable;
import java.util.HashMap;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.config.CityConfig;
import via.driver.network.response.config.features.CustomMenuItemOne;
import via.driver.network.response.config.features.CustomMenuItemTwo;
import via.driver.network.response.config.features.IncidentReport;
import via.driver.network.response.config.features.web.BaseWebPage;
import via.driver.ui.activity.AuthActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.fragment.auth.AuthenticationManager;
import via.driver.v2.auth.AuthActivityV2;
import via.driver.v2.map.MapActivityV2;

import app.common.AnalyticsTracker;
import app.common.ClientInfo;
import app.common.LocaleUtils;
import app.common.ResourceUtils;
import app.common.StringHelper;
import app.webview.InvalidUrlException;

/**
 * Static entry points that build and start intents for the map, the sign-in screens and in-app web
 * pages. Each call reads the current city config again, so the link and page style come from
 * whatever config is loaded at that moment.
 */
public class WebNavigator {
    public static void openMapWithUri(Context context, String str, Uri uri, boolean z) {
        Intent newIntent = MapActivity.newIntent(context, str, uri, z);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application or a service.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }

    public static void openPayrollEarnings(Context context, String str) throws InvalidUrlException {
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_payroll_earnings);
        // Payroll uses the generic "other" page style. The event is logged before the URL check,
        // so an invalid link still records it and then throws InvalidUrlException.
        context.startActivity(buildWebIntent(context, str, null, getCityConfig().features.webPages.other, WebViewActivity.WebViewCategory.PAYROLL_EARNINGS));
    }

    public static void openPromoTracking(Context context) throws InvalidUrlException {
        launchWebPage(context, getCityConfig().features.promoTracking.getPromoTrackingLink(), getCityConfig().features.webPages.promoTrackingPage, WebViewActivity.WebViewCategory.PROMO_TRACKING, ResourceIds2.event_promo_tracking);
    }

    public static void openQuickPay(Context context) throws InvalidUrlException {
        launchWebPage(context, getCityConfig().features.quickPay.quickPayLink, getCityConfig().features.webPages.quickPayPage, WebViewActivity.WebViewCategory.QUICK_PAY, ResourceIds2.event_quick_pay);
    }

    /**
     * A blank link returns silently, with no event logged and nothing started.
     */
    public static void openShiftPlan(Context context) {
        String webPageLink = getCityConfig().features.shiftPlan.getWebPageLink();
        if (StringHelper.isBlank(webPageLink)) {
            return;
        }
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_shift_plan);
        startWebViewWithOtherPage(context, webPageLink, WebViewActivity.WebViewCategory.SHIFT_PLANNING);
    }

    /**
     * Unlike buildWebIntent, this does not check the URL. Auto refresh is off, so the
     * Integer.MAX_VALUE delay has no effect here.
     */
    private static void startWebViewWithOtherPage(Context context, String str, WebViewActivity.WebViewCategory webViewCategory) {
        BaseWebPage baseWebPage = getCityConfig().features.webPages.other;
        context.startActivity(buildDefaultWebIntent(context, str, null, baseWebPage.navigation, baseWebPage.getTopBarColor(), false, Integer.MAX_VALUE, webViewCategory));
    }

    public static void openViaCal(Context context) {
        String webPageLink = getCityConfig().features.viaCal.getWebPageLink();
        if (StringHelper.isBlank(webPageLink)) {
            return;
        }
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_calendar);
        startWebViewWithOtherPage(context, webPageLink, WebViewActivity.WebViewCategory.VIA_CAL);
    }

    /**
     * Sets only the URL and category. No params, toolbar colour or error-handling extras are
     * added.
     */
    public static void openWebView(Context context, String str, WebViewActivity.WebViewCategory webViewCategory) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WebViewActivity.EXTRA_URL_TO_OPEN", str);
        intent.putExtra("WebViewActivity.EXTRA_CATEGORY", webViewCategory);
        context.startActivity(intent);
    }

    /**
     * Custom error handling is always on, and SSL errors are always not ignored. The params map
     * goes in as a Serializable extra.
     */
    private static Intent buildWebViewIntent(Context context, String str, boolean z, int i, boolean z2, int i2, WebViewActivity.WebViewCategory webViewCategory, boolean z3, boolean z4, HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("WebViewActivity.EXTRA_URL_TO_OPEN", str);
        intent.putExtra("WebViewActivity.EXTRA_CUSTOM_NAVIGATION_ENABLED", z);
        intent.putExtra("WebViewActivity.EXTRA_CUSTOM_ERROR_HANDLING", true);
        intent.putExtra("WebViewActivity.EXTRA_IGNORE_SSL_ERROR", false);
        intent.putExtra("WebViewActivity.EXTRA_PARAMS", hashMap);
        intent.putExtra("WebViewActivity.EXTRA_AUTO_REFRESH_ENABLED", z2);
        intent.putExtra("WebViewActivity.EXTRA_AUTO_REFRESH_DELAY", i2);
        // A color of 0 keeps the default toolbar background
        if (i != 0) {
            intent.putExtra("WebViewActivity.EXTRA_TOOLBAR_BG_COLOR", i);
        }
        intent.putExtra("WebViewActivity.EXTRA_IS_ONLY_CAMERA_ALLOWED", z3);
        intent.putExtra("WebViewActivity.EXTRA_EXIT_ON_BACK", z4);
        intent.putExtra("WebViewActivity.EXTRA_CATEGORY", webViewCategory);
        return intent;
    }

    /**
     * Logs the event before buildWebIntent validates the URL, so an invalid link is logged and
     * then throws.
     */
    private static void launchWebPage(Context context, String str, BaseWebPage baseWebPage, WebViewActivity.WebViewCategory webViewCategory, Integer num) throws InvalidUrlException {
        AnalyticsTracker.getInstance().logMessage(num);
        context.startActivity(buildWebIntent(context, str, null, baseWebPage, webViewCategory));
    }

    /**
     * The toolbar colour is always applied. Enter and exit animations are set only while the
     * network is available.
     */
    public static void openInCustomTab(Context context, Uri uri) {
        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder().setToolbarColor(ResourceUtils.getColor(ColorRes.custom_tab_toolbar)).enableUrlBarHiding().setShowTitle(false);
        if (AppConfig.getInstance().isNetworkAvailable()) {
            builder.setStartAnimations(context, AnimRes.anim_enter, AnimRes.anim_exit).setExitAnimations(context, AnimRes.anim_enter, AnimRes.anim_exit);
        }
        builder.build().launchUrl(context, uri);
    }

    private static CityConfig getCityConfig() {
        return ViaDriverApp.getConfigStore().getCityConfig();
    }

    /**
     * Adds report fields on top of the default params. The default path passes no location, so
     * "latitude" and "longitude" are absent and only "report_lat" and "report_lng" can carry the
     * position. They are present only when a last location is known.
     */
    public static Intent buildMapIssueReportIntent(Context context, String str, String str2, BaseWebPage baseWebPage, String str3) {
        Intent buildDefaultWebIntent = buildDefaultWebIntent(context, str, str2, baseWebPage.navigation, baseWebPage.getTopBarColor(), false, Integer.MAX_VALUE, WebViewActivity.WebViewCategory.MAP_ISSUE_REPORT);
        Serializable serializableExtra = buildDefaultWebIntent.getSerializableExtra("WebViewActivity.EXTRA_PARAMS");
        HashMap hashMap = serializableExtra != null ? (HashMap) serializableExtra : new HashMap();
        Location location = ViaDriverApp.getSessionTracker().getLastLocation();
        if (location != null) {
            hashMap.put("report_lat", String.valueOf(location.getLatitude()));
            hashMap.put("report_lng", String.valueOf(location.getLongitude()));
        }
        hashMap.put("phone_os", ClientInfo.getPlatform() + " " + Build.VERSION.RELEASE);
        // Manufacturer and model are joined with no separator, e.g. "Google" and "Pixel 7" give
        // "GooglePixel 7".
        hashMap.put("device_type", Build.MANUFACTURER + Build.MODEL);
        hashMap.put("shift_id", str3);
        // Puts the map back under the same key so the extra holds the added report fields.
        buildDefaultWebIntent.putExtra("WebViewActivity.EXTRA_PARAMS", hashMap);
        return buildDefaultWebIntent;
    }

    /**
     * Only URLs that pass isValidWebUrl produce an intent. Any other value throws
     * InvalidUrlException before anything is started. Auto refresh is off.
     */
    public static Intent buildWebIntent(Context context, String str, String str2, BaseWebPage baseWebPage, WebViewActivity.WebViewCategory webViewCategory) throws InvalidUrlException {
        if (StringHelper.isValidWebUrl(str)) {
            return buildDefaultWebIntent(context, str, str2, baseWebPage.navigation, baseWebPage.getTopBarColor(), false, Integer.MAX_VALUE, webViewCategory);
        }
        throw new InvalidUrlException();
    }

    /**
     * Builds the query params handed to the web page, then builds the intent with exit-on-back
     * always false. "navigation" is sent as "true" or "false", and "buildType" is always
     * "release".
     */
    private static Intent buildWebViewIntentWithParams(Context context, String str, String str2, boolean z, int i, boolean z2, int i2, String str3, WebViewActivity.WebViewCategory webViewCategory, boolean z3, Location location) {
        HashMap hashMap = new HashMap();
        hashMap.put("token", AuthenticationManager.getInstance().getToken());
        hashMap.put("api_url", AppConfig.getInstance().getLiveUrl());
        hashMap.put("navigation", String.valueOf(z));
        hashMap.put("buildType", "release");
        hashMap.put("city_id", getCityConfig().getCityId());
        hashMap.put("van_id", AppContext.getConfigAdapter().getVanIdString());
        // The plate number is sent only when given and the city is not V2.
        if (str3 != null && !getCityConfig().isV2) {
            hashMap.put("plate_number", str3);
        }
        hashMap.put("driver_id", AppContext.getConfigAdapter().getDriverId());
        hashMap.put("language", String.valueOf(LocaleUtils.currentLanguageTag()));
        if (location != null) {
            hashMap.put("latitude", String.valueOf(location.getLatitude()));
            hashMap.put("longitude", String.valueOf(location.getLongitude()));
        }
        hashMap.put("device_id", ClientInfo.getDeviceId());
        hashMap.put("tenant_id", ViaDriverApp.getConfigStore().getCityConfig().base.getTenantId());
        hashMap.put("is_cognito", String.valueOf(AuthenticationManager.getInstance().isAuthenticated()));
        // "deeplink" is added only when non-null, so pages must treat it as optional.
        if (str2 != null) {
            hashMap.put("deeplink", str2);
        }
        hashMap.put("region", ViaDriverApp.getConfigStore().getCityConfig().features.login.getCognito().getUserPoolRegion());
        return buildWebViewIntent(context, str, z, i, z2, i2, webViewCategory, z3, false, hashMap);
    }

    /**
     * Default path: no plate number, no location, camera-only off. A null num throws
     * NullPointerException on unboxing.
     */
    private static Intent buildDefaultWebIntent(Context context, String str, String str2, boolean z, int i, boolean z2, Integer num, WebViewActivity.WebViewCategory webViewCategory) {
        return buildWebViewIntentWithParams(context, str, str2, z, i, z2, num.intValue(), null, webViewCategory, false, null);
    }

    /**
     * The argument is a package name, not a URL. A package with no launch intent throws
     * InvalidUrlException. A failed start is logged and returns false, and a started app returns
     * true.
     */
    private static boolean launchExternalApp(Context context, String str) throws InvalidUrlException {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
        if (launchIntentForPackage == null) {
            Timber.d("LaunchExternalApp failed: packageName Not Found");
            throw new InvalidUrlException();
        }
        try {
            context.startActivity(launchIntentForPackage);
            return true;
        } catch (Exception e) {
            Timber.e("LaunchExternalApp failed: %s", e.getMessage());
            return false;
        }
    }

    /**
     * The configured link is used as a package name to launch another app.
     */
    public static boolean launchCustomMenuItemOne(Context context) throws InvalidUrlException {
        return launchExternalApp(context, getCityConfig().features.customMenuItemOne.customMenuItemOneLink);
    }

    public static boolean launchCustomMenuItemTwo(Context context) throws InvalidUrlException {
        return launchExternalApp(context, getCityConfig().features.customMenuItemTwo.customMenuItemTwoLink);
    }

    public static void openActivities(Context context) throws InvalidUrlException {
        context.startActivity(buildWebIntent(context, AppContext.getConfigAdapter().getResString(ResourceIds2.activities_url), null, getCityConfig().features.webPages.activitiesPage, WebViewActivity.WebViewCategory.ACTIVITIES));
    }

    /**
     * No flags are added, so the context must be able to start activities directly.
     */
    public static void startActivityOfClass(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * A blank URL logs and returns without throwing. Any other value is validated by
     * buildWebIntent.
     */
    public static void openAddRide(Context context) throws InvalidUrlException {
        String str = getCityConfig().features.anonymousRider.anonymousRiderUrl;
        if (StringHelper.isBlank(str)) {
            Timber.d("Can't open add a ride webview because anonymousRiderUrl is empty");
            return;
        }
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_add_ride);
        context.startActivity(buildWebIntent(context, str, null, getCityConfig().features.webPages.other, WebViewActivity.WebViewCategory.ADD_RIDE));
    }

    public static void openAuth(Context context) {
        // isV2 picks the V2 sign-in screen. A null isV2 throws on unboxing.
        context.startActivity(getCityConfig().isV2.booleanValue() ? AuthActivityV2.Companion.createSignInIntent(context) : AuthActivity.createSignInIntent(context));
    }

    public static void openAuthWithLink(Context context, String str, Uri uri, boolean z) {
        if (getCityConfig().isV2.booleanValue()) {
            context.startActivity(AuthActivityV2.Companion.createDeepLinkIntent(context, str, uri, z));
        } else {
            context.startActivity(AuthActivity.createDeepLinkIntent(context, str, uri, z));
        }
    }

    public static void openAuthWithFlag(Context context, boolean z) {
        context.startActivity(getCityConfig().isV2.booleanValue() ? AuthActivityV2.Companion.createAuthErrorIntent(context, z) : AuthActivity.createAuthErrorIntent(context, z));
    }

    /**
     * A blank link returns before the event is logged. When z2 is true the page opens in an
     * external app through openUrl, and the toolbar and refresh settings are not used. Otherwise z
     * and num2 become the auto-refresh flag and delay.
     */
    public static void openCustomWebPage(Context context, String str, Integer num, boolean z, Integer num2, boolean z2) {
        if (StringHelper.isBlank(str)) {
            return;
        }
        AnalyticsTracker.getInstance().logMessage(num);
        if (z2) {
            SystemIntents.openUrl(context, str);
            return;
        }
        BaseWebPage baseWebPage = getCityConfig().features.webPages.other;
        context.startActivity(buildDefaultWebIntent(context, str, null, baseWebPage.navigation, baseWebPage.getTopBarColor(), z, num2, WebViewActivity.WebViewCategory.CUSTOM));
    }

    public static void openCustomMenuItemOne(Context context) {
        CustomMenuItemOne customMenuItemOne = getCityConfig().features.customMenuItemOne;
        openCustomWebPage(context, customMenuItemOne.customMenuItemOneLink, ResourceIds2.event_custom_menu_item_one, customMenuItemOne.autoRefreshEnabled, customMenuItemOne.autoRefreshDelayInSeconds, customMenuItemOne.openInBrowser);
    }

    public static void openCustomMenuItemTwo(Context context) {
        CustomMenuItemTwo customMenuItemTwo = getCityConfig().features.customMenuItemTwo;
        openCustomWebPage(context, customMenuItemTwo.customMenuItemTwoLink, ResourceIds2.event_custom_menu_item_two, customMenuItemTwo.autoRefreshEnabled, customMenuItemTwo.autoRefreshDelayInSeconds, customMenuItemTwo.openInBrowser);
    }

    public static void openReferrals(Context context, String str) throws InvalidUrlException {
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_referrals);
        context.startActivity(buildWebIntent(context, str, null, getCityConfig().features.webPages.referralsPage, WebViewActivity.WebViewCategory.DRD_REFERAL));
    }

    /**
     * Opens the incident form outside the app with query parameters appended in this order:
     * usp=pp_url always, then latitude and longitude only when a location is given and their
     * parameter names are configured, then driver id only when its parameter name is configured.
     */
    public static void openIncidentReport(Context context, Location location) {
        IncidentReport incidentReport = getCityConfig().features.ride.incidentReport;
        String webPageLink = incidentReport.getWebPageLink();
        if (StringHelper.isBlank(webPageLink)) {
            return;
        }
        Uri.Builder buildUpon = Uri.parse(webPageLink).buildUpon();
        buildUpon.appendQueryParameter("usp", "pp_url");
        if (location != null) {
            if (!StringHelper.isBlank(incidentReport.getLatitudeParamName())) {
                buildUpon.appendQueryParameter(incidentReport.getLatitudeParamName(), String.valueOf(location.getLatitude()));
            }
            if (!StringHelper.isBlank(incidentReport.getLongitudeParamName())) {
                buildUpon.appendQueryParameter(incidentReport.getLongitudeParamName(), String.valueOf(location.getLongitude()));
            }
        }
        if (!StringHelper.isBlank(incidentReport.getDriverIdParamName())) {
            buildUpon.appendQueryParameter(incidentReport.getDriverIdParamName(), AppContext.getConfigAdapter().getDriverId());
        }
        // The event is logged only after a non-blank link is found.
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.event_incident_report);
        SystemIntents.openUrl(context, buildUpon.build().toString());
    }

    public static void openLaunchActivity(Context context, String str, Uri uri) {
        context.startActivity(LaunchActivity.Companion.createIntentWithUri(context, str, uri));
    }

    public static void openLaunchActivityWithFlag(Context context, String str, boolean z) {
        context.startActivity(LaunchActivity.Companion.createIntentWithFlag(context, str, z));
    }

    public static void openManifestToday(Context context) throws InvalidUrlException {
        launchWebPage(context, getCityConfig().features.manifestToday.getManifestTodayLink(), getCityConfig().features.webPages.manifestTodayPage, WebViewActivity.WebViewCategory.MANIFEST_TODAY, ResourceIds2.event_manifest_today);
    }

    public static void openManifestTomorrow(Context context) throws InvalidUrlException {
        launchWebPage(context, getCityConfig().features.manifestTomorrow.getManifestTomorrowLink(), getCityConfig().features.webPages.manifestTomorrowPage, WebViewActivity.WebViewCategory.MANIFEST_TOMORROW, ResourceIds2.event_manifest_tomorrow);
    }

    public static void openMap(Context context) {
        // The V2 map is used only when both the map V2 flag and the city V2 flag are set.
        // Otherwise the legacy map opens with no URI and the flag false.
        if (AppContext.getConfigAdapter().isMapV2Enabled() && ViaDriverApp.getConfigStore().getCityConfig().isV2) {
            Intent intent = MapActivityV2.Companion.newIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        openMapWithUri(context, null, null, false);
    }
}
